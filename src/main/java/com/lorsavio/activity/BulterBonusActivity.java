/*
 * Lets the user tip a butler: three preset amounts of 20, 50 and 100 and a free-entry field act as
 * a single-choice group, and pay() hands the chosen amount to the payment screen. One click
 * listener serves all four controls; each branch paints its own control orange, greys the other
 * three and stores an amount. The amount field is the state shared between the listener and pay(),
 * which reads it when the user confirms.
 */
package com.lorsavio.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lorsavio.activity.base.BaseActivity;
import com.lorsavio.carf.R;
import com.lorsavio.utils.Utils;

public class BulterBonusActivity extends BaseActivity {

	private LinearLayout bonusLayout1;
	private TextView bonusText1;
	private TextView bonusUnit1;
	private LinearLayout bonusLayout2;
	private TextView bonusText2;
	private TextView bonusUnit2;
	private LinearLayout bonusLayout3;
	private TextView bonusText3;
	private TextView bonusUnit3;
	private LinearLayout customAmountLayout;
	private EditText customAmountInput;
	/**
	 * Butler id from the intent; sent as the order id and embedded in the trade name.
	 */
	private String bulter_id;
	/**
	 * Starts at 20, the first preset's value, so paying without any tap sends 20.
	 */
	private double amount = 20;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bulter_bonus);
		setCustomTitle(R.string.bonus_bulter);
		bulter_id = getIntent().getStringExtra("bulter_id");
		initContentView();
	}
	private void initContentView() {
		bonusLayout1 = (LinearLayout)findViewById(R.id.bonus_1);
		bonusText1 = (TextView)findViewById(R.id.bonus_1_tv);
		bonusUnit1 = (TextView)findViewById(R.id.bonus_1_unit);
		bonusText2 = (TextView)findViewById(R.id.bonus_2_tv);
		bonusUnit2 = (TextView)findViewById(R.id.bonus_2_unit);
		bonusText3 = (TextView)findViewById(R.id.bonus_3_tv);
		bonusUnit3 = (TextView)findViewById(R.id.bonus_3_unit);
		bonusLayout2 = (LinearLayout)findViewById(R.id.bonus_2);
		bonusLayout3 = (LinearLayout)findViewById(R.id.bonus_3);
		customAmountInput = (EditText)findViewById(R.id.bonus_4);
		customAmountLayout = (LinearLayout)findViewById(R.id.bonus_4_layout);
		
		bonusLayout1.setOnClickListener(listener);
		bonusLayout2.setOnClickListener(listener);
		bonusLayout3.setOnClickListener(listener);
		// Selecting the custom option goes through this click, which is what sets amount to 0.
		customAmountInput.setOnClickListener(listener);
	}
	/**
	 * Being a field initializer, this runs before onCreate, so the listener already exists when
	 * initContentView attaches it.
	 */
	View.OnClickListener listener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.bonus_1:
				// Each preset branch hides the keyboard the custom branch may have opened, then
				// repaints all four controls so that only this one is orange.
				Utils.hideKeyboard(BulterBonusActivity.this, bonusLayout1);
				bonusText1.setTextColor(getResources().getColor(R.color.orange_color_f27835));
				bonusUnit1.setTextColor(getResources().getColor(R.color.orange_color_f27835));
				bonusLayout1.setBackgroundResource(R.drawable.round_rect_btn_tr_orange);
				bonusUnit2.setTextColor(getResources().getColor(R.color.grey_color_cd));
				bonusText2.setTextColor(getResources().getColor(R.color.grey_color_cd));
				bonusLayout2.setBackgroundResource(R.drawable.round_rect_btn_grey);
				bonusUnit3.setTextColor(getResources().getColor(R.color.grey_color_cd));
				bonusText3.setTextColor(getResources().getColor(R.color.grey_color_cd));
				bonusLayout3.setBackgroundResource(R.drawable.round_rect_btn_grey);
				customAmountInput.setHintTextColor(getResources().getColor(R.color.grey_color_cd));
				// Restoring the hint and greying the text leaves any typed custom value in the
				// field, but amount no longer refers to it.
				customAmountInput.setHint("任意赏");
				customAmountInput.setTextColor(getResources().getColor(R.color.grey_color_cd));
				customAmountLayout.setBackgroundResource(R.drawable.round_rect_btn_grey);
				// A preset amount is nonzero, so pay() sends it as is and never reads the field
				// text.
				amount = 20;
				break;
			case R.id.bonus_2:
				Utils.hideKeyboard(BulterBonusActivity.this, bonusLayout2);
				bonusUnit1.setTextColor(getResources().getColor(R.color.grey_color_cd));
				bonusText1.setTextColor(getResources().getColor(R.color.grey_color_cd));
				bonusLayout1.setBackgroundResource(R.drawable.round_rect_btn_grey);
				bonusUnit2.setTextColor(getResources().getColor(R.color.orange_color_f27835));
				bonusText2.setTextColor(getResources().getColor(R.color.orange_color_f27835));
				bonusLayout2.setBackgroundResource(R.drawable.round_rect_btn_tr_orange);
				bonusUnit3.setTextColor(getResources().getColor(R.color.grey_color_cd));
				bonusText3.setTextColor(getResources().getColor(R.color.grey_color_cd));
				bonusLayout3.setBackgroundResource(R.drawable.round_rect_btn_grey);
				customAmountInput.setHintTextColor(getResources().getColor(R.color.grey_color_cd));
				customAmountInput.setHint("任意赏");
				customAmountInput.setTextColor(getResources().getColor(R.color.grey_color_cd));
				customAmountLayout.setBackgroundResource(R.drawable.round_rect_btn_grey);
				amount = 50;
				break;
			case R.id.bonus_3:
				Utils.hideKeyboard(BulterBonusActivity.this, bonusLayout3);
				bonusUnit1.setTextColor(getResources().getColor(R.color.grey_color_cd));
				bonusText1.setTextColor(getResources().getColor(R.color.grey_color_cd));
				bonusLayout1.setBackgroundResource(R.drawable.round_rect_btn_grey);
				bonusUnit2.setTextColor(getResources().getColor(R.color.grey_color_cd));
				bonusText2.setTextColor(getResources().getColor(R.color.grey_color_cd));
				bonusLayout2.setBackgroundResource(R.drawable.round_rect_btn_grey);
				bonusUnit3.setTextColor(getResources().getColor(R.color.orange_color_f27835));
				bonusText3.setTextColor(getResources().getColor(R.color.orange_color_f27835));
				bonusLayout3.setBackgroundResource(R.drawable.round_rect_btn_tr_orange);
				customAmountInput.setHintTextColor(getResources().getColor(R.color.grey_color_cd));
				customAmountInput.setHint("任意赏");
				customAmountInput.setTextColor(getResources().getColor(R.color.grey_color_cd));
				customAmountLayout.setBackgroundResource(R.drawable.round_rect_btn_grey);
				amount = 100;
				break;
			case R.id.bonus_4:
				// The custom branch focuses the field and opens the keyboard so the user can type
				// right away.
				customAmountLayout.setBackgroundResource(R.drawable.round_rect_btn_tr_orange);
				customAmountInput.requestFocus();
				Utils.showKeyboard(BulterBonusActivity.this, customAmountInput);
				bonusUnit1.setTextColor(getResources().getColor(R.color.grey_color_cd));
				bonusText1.setTextColor(getResources().getColor(R.color.grey_color_cd));
				bonusLayout1.setBackgroundResource(R.drawable.round_rect_btn_grey);
				bonusUnit2.setTextColor(getResources().getColor(R.color.grey_color_cd));
				bonusText2.setTextColor(getResources().getColor(R.color.grey_color_cd));
				bonusLayout2.setBackgroundResource(R.drawable.round_rect_btn_grey);
				bonusUnit3.setTextColor(getResources().getColor(R.color.grey_color_cd));
				bonusText3.setTextColor(getResources().getColor(R.color.grey_color_cd));
				bonusLayout3.setBackgroundResource(R.drawable.round_rect_btn_grey);
				customAmountInput.setTextColor(getResources().getColor(R.color.orange_color_f27835));
				// Zero defers the value to pay(), which parses the field text at that moment, so
				// edits made after this tap still count.
				amount = 0;
				break;

			default:
				break;
			}
		}
	};
	/**
	 * Called from the layout with the pay button's view; builds the payment intent from amount, or
	 * from the parsed custom text when the custom option is chosen.
	 */
	public void pay(View v){
		// amount 0 means the custom amount field is selected
		double total = amount;
		if(amount==0){
			String customAmount = customAmountInput.getText().toString();
			// An empty field means no amount was given; the toast asks the user to pick one and no
			// screen opens.
			if(TextUtils.isEmpty(customAmount)){
				Toast.makeText(BulterBonusActivity.this, "请选择金额", Toast.LENGTH_SHORT).show();
				return;
			}
			try {
				// For example "12.5" parses to 12.5 and is later sent as "12.5".
				total = Double.parseDouble(customAmount);
			} catch (NumberFormatException e) {
				// e.g. a lone "."
				Toast.makeText(BulterBonusActivity.this, "请选择金额", Toast.LENGTH_SHORT).show();
				return;
			}
		}
		Intent it = new Intent(this, MyOrderPaymentDepositActivity.class);
		it.putExtra("type", "0");//打赏
		it.putExtra("order_id", bulter_id);
		// String concatenation formats the double, so the preset 20 is sent as "20.0".
		it.putExtra("total_price", ""+total);
		// The trade name embeds the butler id, e.g. id "7" gives "管家7的打赏金额".
		it.putExtra("trade_name", "管家"+bulter_id+"的打赏金额");
		it.putExtra("trade_detail", "用户打赏管家费用");
		startActivity(it);
		
	}
}
