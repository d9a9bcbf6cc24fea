/*
 * Shows the user's insurance orders in a pull-to-refresh list. onCreate creates the shared items
 * list and wires the views, then initData sends the first request and installs the refresh
 * listener. Each pull sends a message through handler, which calls doRequestData again. The
 * response callback empties items, refills it from the "order_list" array and passes it to the
 * adapter through refreshAdapter. The instructions button in the title bar opens a detail screen
 * with a URL taken from resources.
 */
package com.lorsavio.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ListView;

import com.lorsavio.activity.base.BaseActivity;
import com.lorsavio.adapter.MyInsuranceOrderAdapter;
import com.lorsavio.carf.R;
import com.lorsavio.data.InsuranceOrderData;
import com.lorsavio.utils.InfosUtils;
import com.lorsavio.utils.RefreshableView;
import com.cyvalin.net.HttpHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyInsuranceOrderActivity extends BaseActivity {
	
	private ListView mLv_insurance_order;
	private List<InsuranceOrderData> items;
	private MyInsuranceOrderAdapter mInsuranceOrderAdapter;
	private RefreshableView refreshableView;
	/**
	 * Set from "order_notice" on each response; it starts as an empty string, so it is never null.
	 */
	private String notice="";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_insurance_order_activity);
		// Created before initData, so the response callback always has a list to clear and fill.
		// The adapter is later built over this same instance.
		items = new ArrayList<InsuranceOrderData>();
		initView();
		initData();
	}
	
	/**
	 * Created while the activity is constructed on the main thread, so doRequestData runs on that
	 * thread when a message arrives. Only what == 1 triggers a reload; any other code is ignored.
	 */
	private Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg){
			if(msg.what == 1){
				doRequestData();
			}
		}
	};
	
	private void doRequestData() {
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("user_id", InfosUtils.getUserID(this));
		HttpHelper.doHttPostJSONAsync(this, "https://api.carservice.example/order/orderlist_ins", params, new HttpHelper.HttpCallBack() {
			
			@Override
			public void callback(String content) {
				// Clearing the list the adapter already holds keeps a reload from appending
				// duplicates of the previous rows.
				if (items != null && items.size() > 0) {
					items.clear();
				}
				try {
					JSONObject object = new JSONObject(content);
					// optJSONArray returns null when the key is absent or is not an array. The
					// loop guard then skips parsing, and refreshAdapter shows an empty list.
					JSONArray array = object.optJSONArray("order_list");
					
					notice = object.optString("order_notice");
					for (int i = 0; array != null && i < array.length(); i++) {
						InsuranceOrderData data = new InsuranceOrderData();
						JSONObject bj = array.optJSONObject(i);
						data.car_id = bj.optString("car_id");
						data.status_step =  bj.optString("status_step");
						data.cashback = bj.optString("favor_fee");
						data.ins_corp_id = bj.optString("ins_corp_id");
						data.keeper_id = bj.optString("keeper_id");
						data.ins_name = bj.optString("name");
						data.price = bj.optString("order_fee");
						data.order_id = bj.optString("order_id");
						data.order_step = bj.optString("order_step");
						data.actual = bj.optString("real_fee");// 实付
						data.user_id = bj.optString("user_id");
						
						items.add(data);
					}
					
					// Reached only when the whole body parses; a JSONException skips it.
					refreshAdapter();
				} catch (JSONException e) {
					e.printStackTrace();
				}

			}
		});
	}

	private void initData() {
		doRequestData();
		refreshableView.setOnRefreshListener(new RefreshableView.PullToRefreshListener() {

			@Override
			public void onRefresh() {
				// Message.obtain reuses a pooled message; 1 is the code the handler checks for.
				Message msg = Message.obtain();
				msg.what =1;
				handler.sendMessage(msg);
				// Called right after the message is queued, so the refresh indicator closes before
				// the request's response arrives.
				refreshableView.finishRefreshing();
			}
		}, 0);

	}
	

	private void initView() {
		setCustomTitle(R.string.insurance_order);
		mLv_insurance_order = (ListView) findViewById(R.id.lv_insurance_order);
		refreshableView = (RefreshableView) findViewById(R.id.refreshable_lv_insurance_order);
		setRightTextAndListner(getResources().getString(R.string.instructions), new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent it = new Intent(MyInsuranceOrderActivity.this,ActivityDetailActivity.class);
				it.putExtra("url", getResources().getString(R.string.shuoming_str));
				it.putExtra("source", getResources().getString(R.string.instructions));
				startActivity(it);
			}
		});
	}

	private void refreshAdapter() {
		// The first response builds the adapter over items and attaches it to the list view. Later
		// responses pass the same list to upDataList.
		if (mInsuranceOrderAdapter == null) {
			mInsuranceOrderAdapter = new MyInsuranceOrderAdapter(this, items);
			mLv_insurance_order.setAdapter(mInsuranceOrderAdapter);
		} else {
			mInsuranceOrderAdapter.upDataList(items);
		}
	}

}
