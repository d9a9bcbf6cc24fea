/*
 * Form for adding a bank card. initView binds the holder name, bank, card number and
 * verification-code views and gives the bank row, the code text and the confirm button one shared
 * click listener. Only the confirm button has a case in that listener: it opens a single-choice
 * dialog whose confirm closes the screen. Clicks on the bank row and the code text fall into the
 * default branch, which does nothing.
 */
package com.lorsavio.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorsavio.activity.base.BaseActivity;
import com.lorsavio.carf.R;
import com.lorsavio.utils.Dialog;

/**
 * 添加银行卡界面
 * 
 */
public class AddBankCardActivity extends BaseActivity {

	// 持卡人姓名
	private EditText userEt;
	// 点击选择银行
	private RelativeLayout bankLayout;
	// 银行名称
	private TextView bankNameTv;
	// 银联卡号
	private EditText bankNumEt;
	// 短信验证码
	private TextView getCodeTv;
	private EditText codeEt;
	// 确认按钮
	private Button sureBt;

	/**
	 * Dispatches on the clicked view's id, so a newly wired view needs its own case here to do
	 * anything.
	 */
	View.OnClickListener listener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {

			case R.id.add_bank_card_confirm_bt:
				showDialog();
				break;
			default:
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_add_bank_card);
		setCustomTitle(R.string.add_bank_card);
		initView();
		initData();
	}

	private void initView() {
		userEt = (EditText) findViewById(R.id.add_bank_card_user_name);
		bankLayout = (RelativeLayout) findViewById(R.id.add_bank_card_bank_layout);
		bankNameTv = (TextView) findViewById(R.id.add_bank_card_bank_name);
		bankNumEt = (EditText) findViewById(R.id.add_bank_card_num_et);
		getCodeTv = (TextView) findViewById(R.id.add_bank_card_verification);
		codeEt = (EditText) findViewById(R.id.add_bank_card_verification_et);
		sureBt = (Button) findViewById(R.id.add_bank_card_confirm_bt);

		bankLayout.setOnClickListener(listener);
		getCodeTv.setOnClickListener(listener);
		sureBt.setOnClickListener(listener);
	}

	private void initData() {

	}

	/**
	 * 添加银行卡成功弹出的对话框
	 */
	private void showDialog() {
		// The title and message come from string resources; confirming finishes this activity and
		// returns to the screen that opened it, while cancel leaves the form as it is.
		Dialog.showSingleSelectDialog(
				this,
				getResources().getString(R.string.add_bankcard_sucess_hint),
				getResources().getString(R.string.add_bankcard_sucess_hint_str),
				new Dialog.DialogClickListener() {

					@Override
					public void confirm() {
						finish();
					}

					@Override
					public void cancel() {
					}
				});
	}

	@Override
	public void back(View v) {
		super.back(v);
	}
}
