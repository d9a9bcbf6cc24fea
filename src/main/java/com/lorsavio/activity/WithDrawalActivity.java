/*
 * Shows a withdrawal form with fixed display values: initData sets the bank name, the amounts and
 * the logo from literals rather than from a request. Tapping either bank layout hides it and shows
 * the other. The submit button opens the withdrawal history screen.
 */
package com.lorsavio.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorsavio.activity.base.BaseActivity;
import com.lorsavio.carf.R;

public class WithDrawalActivity extends BaseActivity {

	private View logo;// logo图片
	private LinearLayout bankhaveLayout;
	private RelativeLayout banknoLayout;// 添加银行卡布局
	private TextView bankNameTv, drawalTv, trueTv, useTv;// 银行名称,提现
	private EditText moneyEt;// 提现金额
	private Button submitBt;// 提交
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_with_drawal);
		setCustomTitle(R.string.cash);
		
		initView();
		initData();
	}
	
	private void initView(){
		bankhaveLayout = (LinearLayout) findViewById(R.id.with_drawal_bank_have_layout);
		banknoLayout = (RelativeLayout) findViewById(R.id.with_drawal_bank_no_layout);
		logo = findViewById(R.id.with_drawal_bank_logo);
		bankNameTv = (TextView) findViewById(R.id.with_drawal_bank_name);
	
		// Both bank layouts share the listener, which tells them apart by id.
		bankhaveLayout.setOnClickListener(listener);
		banknoLayout.setOnClickListener(listener);
		
		moneyEt = (EditText) findViewById(R.id.with_drawal_money_much);
		drawalTv = (TextView) findViewById(R.id.with_drawal_withdrawals);
		trueTv = (TextView) findViewById(R.id.with_drawal_withdrawals_true);
		useTv = (TextView) findViewById(R.id.with_drawal_withdrawals_use);
		submitBt = (Button) findViewById(R.id.with_drawal_withdrawals_submit);
		
		submitBt.setOnClickListener(listener);
	}
	
	private void initData() {
		// All values here are literals: the withdrawn and deducted amounts show 0 and the
		// available amount is fixed at 8.60.
		logo.setBackgroundResource(R.drawable.denglu);
		bankNameTv.setText("中国工商银行");
		drawalTv.setText("0元");
		trueTv.setText("实际扣除"+"  "+"0元");
		useTv.setText("可用金额"+"  "+"8.60元");
	}
	
	
	View.OnClickListener listener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			
			// Tapping the visible layout hides it and shows the other, so repeated taps alternate
			// between the two.
			case R.id.with_drawal_bank_have_layout:
				bankhaveLayout.setVisibility(View.GONE);
				banknoLayout.setVisibility(View.VISIBLE);
				break;

			case R.id.with_drawal_bank_no_layout:
				bankhaveLayout.setVisibility(View.VISIBLE);
				banknoLayout.setVisibility(View.GONE);
				break;
			// Opens the history screen with no extras attached.
			case R.id.with_drawal_withdrawals_submit:
				Intent it = new Intent(WithDrawalActivity.this,WithdrawalHistoryActivity.class);
				startActivity(it);
				
				break;
			}
			
		}
	};
	
	@Override
	public void back(View v) {
		super.back(v);
	}
	
}
