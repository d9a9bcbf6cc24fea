/*
 * Result screen titled with the order-success string: it fills two hint texts from string
 * resources, and its button returns to MainActivity and closes this screen.
 */
package com.lorsavio.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.lorsavio.activity.base.BaseActivity;
import com.lorsavio.carf.R;

public class AccurateQuotationResultActivity extends BaseActivity {

	// 线索提示 
	private TextView cluesFirstTv;
	private TextView cluesSecondTv;
	// 返回按钮
	private Button backBt;
	
	/**
	 * Calling finish() after starting MainActivity removes this result screen from the back stack,
	 * so pressing back on the main screen does not come here again.
	 */
	View.OnClickListener listener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			Intent it = new Intent(AccurateQuotationResultActivity.this,MainActivity.class);
			startActivity(it);
			finish();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_accurate_quotation_result);
		setCustomTitle(R.string.sub_order_success);
		initView();
		// initData must follow initView, because it writes to the text views that initView looks
		// up.
		initData();
	}

	private void initView() {
		cluesFirstTv = (TextView) findViewById(R.id.accurate_quotation_result_clues_first);
		cluesSecondTv = (TextView) findViewById(R.id.accurate_quotation_result_clues_second);
		backBt = (Button) findViewById(R.id.accurate_quotation_result_back_bt);
		backBt.setOnClickListener(listener);
	}

	private void initData() {
		cluesFirstTv.setText(R.string.accurate_quotation_result_clues_first);
		cluesSecondTv.setText(R.string.accurate_quotation_result_clues_second);
	}

	@Override
	public void back(View v) {
		super.back(v);
	}
}
