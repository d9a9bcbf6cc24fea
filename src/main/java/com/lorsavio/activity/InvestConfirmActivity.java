/*
 * Confirmation screen for an investment. It shows the pay_num extra put by
 * InvestmentDetailActivity.next, fixed texts for the account figure, bank and amount due, and
 * input fields for name, ID number and bank card. InfosUtils.haveLogin is called with this
 * activity once the views are set up.
 */
package com.lorsavio.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.lorsavio.activity.base.BaseActivity;
import com.lorsavio.carf.R;
import com.lorsavio.utils.InfosUtils;

public class InvestConfirmActivity extends BaseActivity {
	private EditText name;
	private EditText idcard;
	private EditText bankcard; 
	private CheckBox agreement;
	private String pay_num;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.invest_confirm);
		setCustomTitle(R.string.invest_confirm);

		// pay_num is the raw text the user typed on the detail screen, not checked here, so it may
		// be an empty string.
		pay_num = getIntent().getStringExtra("pay_num");
		
		initContentView();
	}

	private void initContentView() {
		TextView pay = (TextView) findViewById(R.id.invest_confirm_pay_num);
		pay.setText(pay_num);
		TextView account = (TextView) findViewById(R.id.invest_confirm_account_num);
		// The account figure, bank name and amount due are fixed strings, not values from the
		// intent.
		account.setText("20");

		name = (EditText) findViewById(R.id.invest_confirm_input_name);
		idcard = (EditText) findViewById(R.id.invest_confirm_input_id);
		
		TextView bank = (TextView) findViewById(R.id.invest_confirm_bank);
		bankcard = (EditText) findViewById(R.id.invest_confirm_input_card);
		TextView needpay = (TextView) findViewById(R.id.invest_confirm_to_pay_num);
		agreement = (CheckBox) findViewById(R.id.invest_confirm_agreement_cb);
		
		bank.setText("adasdad");
		needpay.setText("20");
		
		// Called at the end of view setup, after every field has been found.
		InfosUtils.haveLogin(this);
	}
	
	/**
	 * When the agreement is checked nothing further happens here.
	 */
	public void submit(View v) {
		if (!agreement.isChecked()) {
			
		}
	}
}
