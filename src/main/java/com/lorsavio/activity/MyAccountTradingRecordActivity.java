/*
 * Shows the user's account flow records with a type filter. onCreate sets up empty lists and the
 * adapter, then starts two requests: doRequestData loads every record with an empty type, and
 * doRequestScelectData loads the key/value pairs of the flow types. The keys, with "全部" placed in
 * front, become the spinner labels in mTrading_type. Picking a label in the pop-up calls
 * onItemClick, and setType maps the label back to its value and reloads the list through
 * doRequestTypeData. Two buttons open the recharge and withdrawal history screens.
 */
package com.lorsavio.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lorsavio.activity.base.BaseActivity;
import com.lorsavio.adapter.AbstractSpinnerAdapter;
import com.lorsavio.adapter.MyAccountTradingRecordAdapter;
import com.lorsavio.carf.R;
import com.lorsavio.data.TradingRecordData;
import com.lorsavio.data.TradingRecordDataScelect;
import com.lorsavio.utils.InfosUtils;
import com.lorsavio.utils.SpinnerPopWindow;
import com.cyvalin.net.HttpHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyAccountTradingRecordActivity extends BaseActivity implements
		View.OnClickListener, AbstractSpinnerAdapter.IOnItemSelectListener {

	private TextView											mTv_type;
	private ImageView											mSpinner_icon;
	private ListView											mTrading_detail;
	private Button												mRecharge_record;
	private Button												mCash_record;
	/**
	 * Spinner labels. Once the type request completes, index 0 is "全部" and index n+1 is the key of
	 * mScelectData entry n.
	 */
	private List<String>										mTrading_type;
	private List<TradingRecordData>								mData;
	/**
	 * Key/value pairs from the server. The key is the label shown to the user, and the value is
	 * what the list request sends as "type".
	 */
	private List<TradingRecordDataScelect> 						mScelectData;
	private MyAccountTradingRecordAdapter						mTradingRecordAdapter;
	private SpinnerPopWindow									mSpinner;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_account_trading_record_activity);

		mTrading_type = new ArrayList<String>();
		mData = new ArrayList<TradingRecordData>();
		mScelectData = new ArrayList<TradingRecordDataScelect>();
		mTradingRecordAdapter = new MyAccountTradingRecordAdapter(this, mData);
		doRequestData();
		doRequestScelectData();
		initView();
	}

	// 请求筛选数据
	private void doRequestScelectData() {

		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("user_id", InfosUtils.getUserID(this));

		HttpHelper.doHttPostJSONAsync(this, "https://api.autolend.example/account/account_flow_type", params,
				new HttpHelper.HttpCallBack() {

					@Override
					public void callback(String content) {
						JSONObject jdata;
						int i = 0;
						try {
							jdata = new JSONObject(content);
							JSONArray ja = jdata.optJSONArray("flow_type_list");
							for (i = 0; ja != null && i < ja.length(); i++) {
								TradingRecordDataScelect d = new TradingRecordDataScelect();
								JSONObject j = ja.optJSONObject(i);
								d.key = j.optString("key");
								d.value = j.optString("value");
								mScelectData.add(d);
							}
								
							// Keys are copied in server order, then "全部" is inserted at index 0,
							// so spinner position p corresponds to mScelectData entry p-1.
							for(i = 0;i<mScelectData.size();i++){
								mTrading_type.add(mScelectData.get(i).key);
							}
							mTrading_type.add(0,"全部");
							// The label starts on "全部", which matches the unfiltered load that
							// doRequestData performs.
							mTv_type.setText(mTrading_type.get(0));

						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

				});

	}

	// 加载交易记录
	private void doRequestData() {
		
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("user_id", InfosUtils.getUserID(this));
		// An empty type asks for the unfiltered list, the same value setType sends when "全部" is
		// chosen.
		params.put("type", "");

		HttpHelper.doHttPostJSONAsync(this, "https://api.autolend.example/account/account_flow_list", params,
				new HttpHelper.HttpCallBack() {

					@Override
					public void callback(String content) {
						JSONObject jobj;
						try {
							jobj = new JSONObject(content);
							// getJSONArray and getString throw on a missing key or a wrong type.
							// The catch then skips notifyDataSetChanged, while any rows added
							// before the failure stay in mData.
							JSONArray jarr = jobj.getJSONArray("flow_list");
							for(int i=0; i<jarr.length();i++){
								TradingRecordData d = new TradingRecordData();
								JSONObject j = jarr.getJSONObject(i);
								d.trading_date = j.getString("create_time");
								d.trading_type = j.getString("type_desc");
								d.trading_add = j.getString("income_fee");
								d.trading_subtract = j.getString("loan_fee");
								d.trading_freeze = j.getString("blocked_fee");
								d.trading_balance = j.getString("balance");
								
								mData.add(d);
							}
							
							mTradingRecordAdapter.notifyDataSetChanged();
							
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

				});

	}

	private void initView() {
		setCustomTitle("交易记录");

		mTv_type = (TextView) findViewById(R.id.tv_select__trading_type);
		mSpinner_icon = (ImageView) findViewById(R.id.lv_spinner_icon);

		mTrading_detail = (ListView) findViewById(R.id.lv_trading_detail);
		mRecharge_record = (Button) findViewById(R.id.bt_recharge_record);
		mCash_record = (Button) findViewById(R.id.bt_cash_record);

		mTrading_detail.setAdapter(mTradingRecordAdapter);
		
		mSpinner = new SpinnerPopWindow(this);
		mSpinner.refreshData(mTrading_type,0);
		mSpinner.setItemListener(this);

		mRecharge_record.setOnClickListener(this);
		mCash_record.setOnClickListener(this);
		mSpinner_icon.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v == mRecharge_record) {
			startActivity(new Intent(this, MyAccountRechargeRecordActivity.class));
		}else if (v == mCash_record) {
			startActivity(new Intent(this, WithdrawalHistoryActivity.class));
		}else if(v == mSpinner_icon){
	        showSpinWindow();   
		}
		
	}
	/**
	 * 显示Spinner弹出窗口
	 */
	private void showSpinWindow() {
		// The pop-up takes the label's current width so that it lines up directly under the label
		// when shown as a dropdown.
		mSpinner.setWidth(mTv_type.getWidth());
		mSpinner.showAsDropDown(mTv_type);
	}

	@Override
	public void onItemClick(int pos) {
		setType(pos);
}
	private void setType(int pos) {
		// Positions outside mTrading_type are ignored, so a selection reported before the type
		// list is filled does nothing.
		if(pos>=0 && pos<mTrading_type.size()) {
			String value = mTrading_type.get(pos);
			mTv_type.setText(value);
			// Each entry whose key equals the chosen label triggers a request with that entry's
			// value. For example, choosing the label at spinner position 3 sends the value of
			// mScelectData entry 2 as "type".
			for(int i = 0;i<mScelectData.size();i++){
				if(value.equals(mScelectData.get(i).key)){
					doRequestTypeData(mScelectData.get(i).value);
				}
				else if(value.equals("全部")){
					doRequestTypeData("");
				}
			}
		}
	}
	
	//按类型获取交易记录
		private void doRequestTypeData(String type){
			
			HashMap<String, Object> params = new HashMap<String, Object>();
			params.put("user_id", InfosUtils.getUserID(this));
			params.put("type", type);

			HttpHelper.doHttPostJSONAsync(this, "https://api.autolend.example/account/account_flow_list", params,
					new HttpHelper.HttpCallBack() {

						@Override
						public void callback(String content) {
							JSONObject jobj;
							try {
								jobj = new JSONObject(content);
								JSONArray jarr = jobj.getJSONArray("flow_list");
								// mData is cleared only after flow_list has parsed as an array, so
								// a response without it keeps the previous rows. A later field
								// error leaves a partial list and skips the notify.
								mData.clear();
								for(int i=0; i<jarr.length();i++){
									TradingRecordData d = new TradingRecordData();
									JSONObject j = jarr.getJSONObject(i);
									d.trading_date = j.getString("create_time");
									d.trading_type = j.getString("type_desc");
									d.trading_add = j.getString("income_fee");
									d.trading_subtract = j.getString("loan_fee");
									d.trading_freeze = j.getString("blocked_fee");
									d.trading_balance = j.getString("balance");
								   
									mData.add(d);
								}
								
								mTradingRecordAdapter.notifyDataSetChanged();
								// Attaching the same adapter again makes the ListView rebuild all
								// its row views from the refreshed mData.
								mTrading_detail.setAdapter(mTradingRecordAdapter);
								
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}

					});

		}

}
