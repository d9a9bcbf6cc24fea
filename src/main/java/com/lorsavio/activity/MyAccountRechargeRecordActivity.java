/*
 * Shows the user's recharge history as a summary line with totals above a list of individual
 * recharges. onCreate creates the list and its adapter, starts the request, and then binds views
 * in initView. The callback builds the tip text from two totals and appends one RechargeRecordData
 * per entry of recharge_list to the list the adapter wraps, then tells the adapter to redraw.
 * Entries are only appended, so the list grows with each completed request.
 */
package com.lorsavio.activity;

import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import com.lorsavio.activity.base.BaseActivity;
import com.lorsavio.adapter.MyAccountRechargeRecordAdapter;
import com.lorsavio.carf.R;
import com.lorsavio.data.RechargeRecordData;
import com.lorsavio.utils.InfosUtils;
import com.cyvalin.net.HttpHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyAccountRechargeRecordActivity extends BaseActivity {

	private TextView							mTip;
	private ListView							mRecharge_detail;
	private MyAccountRechargeRecordAdapter		mRechargeRecorAdapter;
	private List<RechargeRecordData>			mData;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_account_recharge_record_activity);
		
		mData = new ArrayList<RechargeRecordData>();
		mRechargeRecorAdapter = new MyAccountRechargeRecordAdapter(this,
				mData);
		doRequestData();
		initView();
	}
	
	// 请求数据
	private void doRequestData() {
		
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("user_id", InfosUtils.getUserID(this));
		
		// The callback writes to mTip, so it relies on initView, which onCreate calls after this
		// method, having assigned that view before the response is handled.
		HttpHelper.doHttPostJSONAsync(this, "https://api.autolend.example/account/recharge_list", params, new HttpHelper.HttpCallBack() {
			
			@Override
			public void callback(String content) {
				JSONObject jdata;
				try {
					jdata = new JSONObject(content);
					// optString returns an empty string for a missing total, so the sentence still
					// renders with that amount left blank between its surrounding words.
					mTip.setText("以成功充值"+ jdata.optString("all_recharge_money") + "元,成功到帐" + jdata.optString("all_reality_fee")+"元");
					// A missing "recharge_list" yields null here: no rows.
					JSONArray ja = jdata.optJSONArray("recharge_list");
					for (int i = 0; ja != null && i < ja.length(); i++) {
						RechargeRecordData d = new RechargeRecordData();
						JSONObject j = ja.optJSONObject(i);
						// Each JSON field is copied as a string: create_time fills the date and
						// recharge_id fills the order number.
						d.recharge_date = j.optString("create_time");
						d.order_number = j.optString("recharge_id");
						d.recharge_finance = j.optString("recharge_money");
						d.pay_mode = j.optString("recharge_type");
						
						mData.add(d);
					}
					mRechargeRecorAdapter.notifyDataSetInvalidated();
				} catch (JSONException e) {
					e.printStackTrace();
				}
				
				
			}
		});
		
	}

	private void initView() {
		setCustomTitle("充值记录");
		
		mTip = (TextView)findViewById(R.id.roll_tip);
		mRecharge_detail = (ListView)findViewById(R.id.lv_recharge_detail);
		
		mRecharge_detail.setAdapter(mRechargeRecorAdapter);
	}
	
}
