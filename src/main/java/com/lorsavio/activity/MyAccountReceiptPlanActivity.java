/*
 * Lists the user's receipt plan per project and opens a detail screen when a row is tapped.
 * onCreate builds an empty list and an adapter over it, starts the request, and then binds views
 * in initView. The callback writes the pending total to the header and appends one ReceiptPlanData
 * per project to the shared list before notifying the adapter. The click listener reads the same
 * list by position, so list order and row order match.
 */
package com.lorsavio.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.lorsavio.activity.base.BaseActivity;
import com.lorsavio.adapter.MyAccountReceiptPlanAdapter;
import com.lorsavio.carf.R;
import com.lorsavio.data.ReceiptPlanData;
import com.lorsavio.utils.InfosUtils;
import com.cyvalin.net.HttpHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyAccountReceiptPlanActivity extends BaseActivity{

	private	TextView						mReceipts_number;
	private	ListView						mReceipt_item;
	private MyAccountReceiptPlanAdapter		mReceiptPlanAdapter;
	private	List<ReceiptPlanData>			mDataList;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_account_receipt_plan_activity);
		
		mDataList = new ArrayList<ReceiptPlanData>();
		// The adapter wraps mDataList itself, so rows the callback appends later appear once
		// notifyDataSetChanged is called.
		mReceiptPlanAdapter = new MyAccountReceiptPlanAdapter(this, mDataList);
		// The request starts before initView. The callback writes to mReceipts_number, so it
		// depends on the response being handled after initView has assigned that view.
		doRequestData();
		initView();
		
	}

	//请求数据
	private void doRequestData() {
		
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("user_id", InfosUtils.getUserID(this));
		HttpHelper.doHttPostJSONAsync(this, "https://api.autolend.example/account/skjh",	params, 
				new HttpHelper.HttpCallBack() {
			
			@Override
			public void callback(String content) {
				
				JSONObject jdata;
				try {
					jdata = new JSONObject(content);
					mReceipts_number.setText(jdata.optString("wait_income"));
					// optJSONArray returns null when "project_list" is absent or not an array: no rows.
					JSONArray ja = jdata.optJSONArray("project_list");
					// Rows are only appended, never cleared, so each completed request adds to
					// whatever the list already holds.
					for (int i = 0; ja != null && i < ja.length(); i++) {
						ReceiptPlanData d = new ReceiptPlanData();
						JSONObject j;
						j = ja.optJSONObject(i);
						d.project_id = j.optString("project_id");
						d.receipt_name = j.optString("project_name");
						d.have_money = j.optString("reality_amount");
						d.Pending_money = j.optString("wait_amount");
						mDataList.add(d);
						
					}mReceiptPlanAdapter.notifyDataSetChanged();
				} catch (JSONException e) {
					e.printStackTrace();
				}
				
				
			}
		});
		
	}
	private void initView() {
		setCustomTitle("收款计划");
		
		mReceipts_number = (TextView)findViewById(R.id.tv_receipts_number);
		
		mReceipt_item = (ListView)findViewById(R.id.lv_receipt_item);
		
		mReceipt_item.setAdapter(mReceiptPlanAdapter);
		
		mReceipt_item.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position, //项目收款名字，项目id
					long id) {
				
				Intent it = new Intent(MyAccountReceiptPlanActivity.this,MyAccountReceiptPlanDetailActivity.class);
				ReceiptPlanData d = mDataList.get(position);
				// These two extras are the keys MyAccountReceiptPlanDetailActivity reads in
				// onCreate: the name becomes its header text and the id its project_id request
				// parameter.
				it.putExtra("RECEIPT_NAME", d.receipt_name);
				it.putExtra("RECEIPT_ID", d.project_id);
				startActivity(it);
				
			}
		});
	}

}
