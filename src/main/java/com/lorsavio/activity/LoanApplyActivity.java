/*
 * Loan application form that binds six input fields and fills the roll tip text. Its calculate and
 * more handlers open LoanCalActivity and LoanDetailActivity.
 */
package com.lorsavio.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lorsavio.activity.base.BaseActivity;
import com.lorsavio.carf.R;

/**
 * 我要贷款，贷款申请
 */
public class LoanApplyActivity extends BaseActivity{
	private EditText nameET;
	private EditText mobileET;
	private EditText brandET;
	private EditText kmET;
	private EditText amountET;
	private EditText periodET;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.loan_apply);
		this.setCustomTitle(R.string.loan_apply);
		
		initContentView();
	}
	
	private void initContentView(){
		TextView rollTip=(TextView)findViewById(R.id.roll_tip);
		
		// Formats the loan_roll_tip string resource with 30 as its format argument.
		rollTip.setText(this.getString(R.string.loan_roll_tip,30));
		
		nameET=(EditText)findViewById(R.id.loan_apply_input_name);
		
		mobileET=(EditText)findViewById(R.id.loan_apply_input_mobile);
		
		brandET=(EditText)findViewById(R.id.loan_apply_input_brand);
		
		kmET=(EditText)findViewById(R.id.loan_apply_input_km);
		
		amountET=(EditText)findViewById(R.id.loan_apply_input_amount);
		
		periodET=(EditText)findViewById(R.id.loan_apply_input_period);
	}
	
	/**
	 * 计算
	 * 
	 * @param v
	 */
	public void calculate(View v){
		// Opens the calculator without extras, so nothing typed on this form is passed along.
		Intent intent=new Intent(
				this,
				LoanCalActivity.class);
		
		startActivity(intent);
	}
	
	/**
	 * 了解更多
	 * 
	 * @param v
	 */
	public void more(View v){
		// Opens the detail screen, likewise without extras.
		Intent intent=new Intent(
				this,
				LoanDetailActivity.class);
		
		startActivity(intent);
	}
	
	/**
	 * 申请贷款
	 * 
	 * @param v
	 */
	public void apply(View v){
		
	}
	
}
