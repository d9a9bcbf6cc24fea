/*
 * Lists order categories with their counts, fetched from the server. onCreate builds an empty list
 * and its adapter, starts the request, then binds the adapter and registers a receiver. Each
 * "cn.user.action.deleteorder" broadcast repeats the request, so the counts refresh after a
 * deletion. The receiver is unregistered in onDestroy.
 */
package com.lorsavio.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.widget.ListView;

import com.lorsavio.activity.base.BaseActivity;
import com.lorsavio.adapter.MyOrderAdapter;
import com.lorsavio.carf.R;
import com.lorsavio.data.OrderData;
import com.lorsavio.utils.InfosUtils;
import com.cyvalin.net.HttpHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyOrderActivity extends BaseActivity {
	private ListView mOrder;
	private MyOrderAdapter mAdaper;
	private List<OrderData> mdata;
	private MyBroadcastReciver reciver;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_order_activity);
		mdata = new ArrayList<OrderData>();
		// The adapter wraps mdata before doRequestData starts, so the callback's
		// notifyDataSetChanged always has a target.
		mAdaper = new MyOrderAdapter(this, mdata);
		doRequestData();
		initView();
	}

	private void initView() {
		setCustomTitle("我的订单");
		mOrder = (ListView) findViewById(R.id.lv_my_order);
		reciver = new  MyBroadcastReciver();
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("cn.user.action.deleteorder");
		registerReceiver(reciver, intentFilter);
		mOrder.setAdapter(mAdaper);
	}

	private void doRequestData() {
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("user_id", InfosUtils.getUserID(this));
		HttpHelper.doHttPostJSONAsync(this, "https://api.carservice.example/order/count",
				params, new HttpHelper.HttpCallBack() {

					@Override
					public void callback(String content) {
						// Emptied before refilling, so each broadcast-driven reload replaces the
						// rows instead of appending to them.
						if (mdata != null && mdata.size() > 0) {
							mdata.clear();
						}
						try {
							// The body must be a top-level JSON array. An object or malformed text
							// throws JSONException, and the notify step is skipped.
							JSONArray arr = new JSONArray(content);
							for (int i = 0; i < arr.length(); i++) {
								OrderData data = new OrderData();
								JSONObject object = arr
										.optJSONObject(i);
								data.order_name = object
										.optString("order_class");
								data.order_number = object
										.optString("order_num");
								// optInt yields 0 when order_type is missing or not numeric.
								data.order_type = object.optInt("order_type");
								mdata.add(data);
							}
							mAdaper.notifyDataSetChanged();
						} catch (JSONException e) {
							e.printStackTrace();
						}

					}
				});
	}

	private class MyBroadcastReciver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			doRequestData();
		}
	}

	@Override
	public void onDestroy() {
		// Pairs with registerReceiver in initView, so the receiver does not stay registered once
		// the activity is destroyed.
		unregisterReceiver(reciver);
		super.onDestroy();
	}
}
