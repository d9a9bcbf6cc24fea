/*
 * Loan calculator screen that binds four inputs and a repayment-method spinner filled from the
 * spanner_repay_method string array. Selecting an item puts a down arrow on the shown choice.
 */
package com.lorsavio.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.lorsavio.activity.base.BaseActivity;
import com.lorsavio.carf.R;

/**
 * 我要贷款，计算器
 */
public class LoanCalActivity extends BaseActivity{
	private EditText daysET;
	private EditText periodET;
	private EditText amountET;
	private EditText rateET;
	private Spinner methodSP;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.loan_cal);
		this.setCustomTitle(R.string.loan_cal);
		
		initContentView();
	}

	private void initContentView(){
		daysET=(EditText)findViewById(R.id.loan_cal_days);
		periodET=(EditText)findViewById(R.id.loan_cal_period);
		amountET=(EditText)findViewById(R.id.loan_cal_amount);
		rateET=(EditText)findViewById(R.id.loan_cal_rate);
		
		methodSP=(Spinner)findViewById(R.id.loan_cal_repay_method);
		
		String[] items=this.getResources().getStringArray(R.array.spanner_repay_method);
		
		// Each array entry becomes one spinner row laid out with item_spinner.
		ArrayAdapter<String> adapter=new ArrayAdapter<String>(this,R.layout.item_spinner,items);
		methodSP.setAdapter(adapter);
		
		methodSP.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				// The selected view is cast to TextView, so item_spinner's root must be a
				// TextView. The down-arrow drawable goes on the right side of the chosen item on
				// every selection, replacing any compound drawables the row had.
				TextView tv=(TextView)view;
				tv.setCompoundDrawablesWithIntrinsicBounds(0,0, R.drawable.jiantou_down,0);
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				
			}
		});
		
	}
	
	/**
	 * 计算
	 * 
	 * @param v
	 */
	public void cal(View v){
		
	}
	
}
