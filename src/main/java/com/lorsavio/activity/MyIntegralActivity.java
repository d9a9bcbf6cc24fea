/*
 * Sets the integral layout and title; initView and initData are empty, and back only delegates to
 * BaseActivity.
 */
package com.lorsavio.activity;

import android.os.Bundle;
import android.view.View;

import com.lorsavio.activity.base.BaseActivity;
import com.lorsavio.carf.R;

public class MyIntegralActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_my_integral);
		setCustomTitle(R.string.my_integral);
		initView();
		initData();
	}
	
	/**初始化界面布局*/
	private void initView() {
		
	}
	
	private void initData() {
		
	}

	
	/**
	 * 返回
	 */
	@Override
	public void back(View v) {
		super.back(v);
	}

}
