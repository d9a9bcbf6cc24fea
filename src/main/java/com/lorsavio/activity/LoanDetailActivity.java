/*
 * Shows the loan_detail layout under the loan_detail title; LoanApplyActivity opens it from its
 * more handler.
 */
package com.lorsavio.activity;

import android.os.Bundle;

import com.lorsavio.activity.base.BaseActivity;
import com.lorsavio.carf.R;

/**
 * 我要贷款，了解更多
 */
public class LoanDetailActivity extends BaseActivity{
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.loan_detail);
		this.setCustomTitle(R.string.loan_detail);
		
		initContentView();
	}

	private void initContentView(){
		
	}
	
}
