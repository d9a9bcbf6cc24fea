/*
 * Result screen for the loan calculator, showing a list bound to LoanCalResultListAdapter.
 */
package com.lorsavio.activity;

import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import com.lorsavio.activity.base.BaseActivity;
import com.lorsavio.adapter.LoanCalResultListAdapter;
import com.lorsavio.carf.R;
import com.lorsavio.data.LoanCalResultData;

import java.util.ArrayList;
import java.util.List;

/**
 * 我要贷款，计算器，计算结果
 */
public class LoanCalResultActivity extends BaseActivity{
	private List<LoanCalResultData> items;
	private LoanCalResultListAdapter adapter;
	private ListView listview;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.loan_cal_result);
		this.setCustomTitle(R.string.calculation_result);
		
		initContentView();
	}
	
	private void initContentView(){
		// Both total views are looked up but kept only in locals, so this class sets no value on
		// them.
		TextView loanTotal=(TextView)findViewById(R.id.loan_cal_result_loan_total);
		
		TextView reapyTotal=(TextView)findViewById(R.id.loan_cal_result_reapy_total);
		
		// The list is created empty here, and nothing in this class adds entries to it.
		items=new ArrayList<LoanCalResultData>();
		
		adapter=new LoanCalResultListAdapter(
				this,
				items);
		
		listview=(ListView)findViewById(R.id.loan_cal_result_list);
		listview.setAdapter(adapter);
	}
}
