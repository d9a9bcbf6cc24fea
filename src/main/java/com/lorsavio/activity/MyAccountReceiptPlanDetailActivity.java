/*
 * Shows the receipt schedule of one project, which is identified by the name and id extras set by
 * MyAccountReceiptPlanActivity. onCreate reads both extras, creates the row list and adapter, and
 * runs doRequestData and then initView. initView puts the name in the header and attaches the
 * adapter. doRequestData posts the user and project ids, but its callback only logs the body, so
 * the rows the list shows are the ones doRequestData adds itself.
 */
package com.lorsavio.activity;

import android.os.Bundle;
import android.util.Log;
import android.widget.ListView;
import android.widget.TextView;

import com.lorsavio.activity.base.BaseActivity;
import com.lorsavio.adapter.MyAccountReceiptPlanDetailAdapter;
import com.lorsavio.carf.R;
import com.lorsavio.data.ReceiptPlanDetailData;
import com.lorsavio.utils.InfosUtils;
import com.cyvalin.net.HttpHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MyAccountReceiptPlanDetailActivity extends BaseActivity {

	private TextView							mReceipt_head;
	private ListView							mReceipt_detail;
	private MyAccountReceiptPlanDetailAdapter	mDetailAdapter;
	private String								mReceipt_name;
	private String								mReceipt_id;
	private List<ReceiptPlanDetailData>			mData;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.item_my_account_receipt_plan_list);
		
		mReceipt_name = getIntent().getStringExtra("RECEIPT_NAME");
		mReceipt_id = getIntent().getStringExtra("RECEIPT_ID");
		mData = new ArrayList<ReceiptPlanDetailData>();
		mDetailAdapter = new MyAccountReceiptPlanDetailAdapter(this, mData);
		doRequestData();
		initView();
	}
	//请求数据
	private void doRequestData() {
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("user_id", InfosUtils.getUserID(this));
		// mReceipt_id is null when the extra is absent, and it goes into the parameter map as it
		// is.
		params.put("project_id", mReceipt_id);
		HttpHelper.doHttPostJSONAsync(this, "https://api.autolend.example/account/skjh_detai",params,
				new HttpHelper.HttpCallBack() {

					@Override
					public void callback(String content) {
						Log.d("AAA","数据:"+content.toString());

					}
				});
		
		// These rows are added synchronously before initView attaches the adapter, so they appear
		// in the first layout without any notify call.
		for (int i = 0; i < 2; i++) {
			ReceiptPlanDetailData d = new ReceiptPlanDetailData();
			d.state = "未收";
			d.ys_money = "58.00";
			d.ys_interest = "0.22";
			d.ys_principal = "12.58";
			d.ys_date = "2015/7/27";
			mData.add(d);
			
		}
		
		
	}

	private void initView() {
		setCustomTitle("收款明细");
		
		mReceipt_head = (TextView)findViewById(R.id.tv_receipt_head);
		mReceipt_detail = (ListView)findViewById(R.id.lv_receipt_detail);
		
		// The header shows the name extra from the launching intent, not a value from the
		// response.
		mReceipt_head.setText(mReceipt_name);
		mReceipt_detail.setAdapter(mDetailAdapter);
	}
	
}
