/*
 * Loads the logged-in user's car purchase orders from the server and shows them in a list inside a
 * pull-to-refresh container. onCreate wires the views and then calls initData, which sends the
 * first request and registers the refresh listener. Pulling the list posts a message to handler,
 * whose handleMessage sends the same request again. Each non-empty answer replaces the contents of
 * mBuyCarData, and refreshAdapter either creates the adapter or passes the list to upDataList.
 */
package com.lorsavio.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ListView;

import com.lorsavio.activity.base.BaseActivity;
import com.lorsavio.adapter.MyCarOrderAdapter;
import com.lorsavio.carf.R;
import com.lorsavio.data.BuyCarOrderData;
import com.lorsavio.utils.InfosUtils;
import com.lorsavio.utils.RefreshableView;
import com.cyvalin.net.HttpHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的购车订单
 **/
public class MyCarOrderActivity extends BaseActivity implements View.OnClickListener {
	private ListView				mCarOrder;
	private MyCarOrderAdapter		mCarOrderAdapter;

	private RefreshableView			refreshableView;

	/**
	 * Order rows; cleared and refilled by each non-empty answer, then passed to the adapter.
	 */
	private List<BuyCarOrderData>	mBuyCarData;
	/**
	 * Set from order_notice on each non-empty answer.
	 */
	private String	notice=	"";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_car_order_activity);
		mBuyCarData = new ArrayList<BuyCarOrderData>();
		initView();
		initData();
	}

	private void initData() {
//		调用请求数据的方法
		doRequestData();
//		自定义下拉刷新
		refreshableView.setOnRefreshListener(new RefreshableView.PullToRefreshListener() {
			@Override
			public void onRefresh() {
				// The refresh runs doRequestData through handler instead of calling it here;
				// finishRefreshing is called right after the message is posted, without waiting
				// for the answer.
				Message msg = Message.obtain();
				msg.what = 1;
				handler.sendMessage(msg); // 发送消息
				refreshableView.finishRefreshing();
			}
		}, 0);
	}

	/**
	 * Only messages with what == 1 start a request; any other message is ignored.
	 */
	private Handler	handler	= new Handler() {
								@Override
								public void handleMessage(Message msg) {
									if (msg.what == 1) {
										doRequestData();
									}
								}
							};

	private void initView() {
		setCustomTitle("购车订单");
		// The right title text opens ActivityDetailActivity with a url and a source taken from
		// string resources.
		setRightTextAndListner(getResources().getString(R.string.instructions), new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent it = new Intent(MyCarOrderActivity.this, ActivityDetailActivity.class);
				it.putExtra("url", getResources().getString(R.string.shuoming_str));
				it.putExtra("source", getResources().getString(R.string.instructions));
				startActivity(it);
			}
		});

		mCarOrder = (ListView) findViewById(R.id.lv_get_car_order);
		refreshableView = (RefreshableView) findViewById(R.id.refreshable_lv_get_car_order);
	}

	@Override
	public void onClick(View v) {}

	/**
	 *
	 * @Title: doRequestData
	 * @Description: 请求数据
	 */
	private void doRequestData() {
			// The only request parameter is the stored user id.
			HashMap<String, Object> params = new HashMap<String, Object>();
			params.put("user_id", InfosUtils.getUserID(this));// userID
			HttpHelper.doHttPostJSONAsync(this, "https://api.autoservice.example/order/orderlist", params, new HttpHelper.HttpCallBack() {
				@Override
				public void callback(String content) {
					JSONObject jobj;
					try {
						// A body equal to "[]", in any letter case, is skipped completely: the old
						// rows and the adapter stay as they were.
						if(!content.equalsIgnoreCase("[]")){
							// Old rows are dropped only for a non-empty answer, so a refresh
							// replaces the list instead of appending to it.
							if (mBuyCarData != null && mBuyCarData.size() > 0) {
								mBuyCarData.clear();
							}
							jobj = new JSONObject(content);
							JSONArray jsonArray = jobj.optJSONArray("local_order");
							JSONObject bj = null;
							// optString gives "" if "order_notice" is absent.
							notice = jobj.optString("order_notice");
							// Non-object elements are skipped; a missing local_order array gives
							// no rows, and the adapter is still refreshed with the now empty list.
							for (int i = 0; jsonArray != null && i < jsonArray.length(); i++) {
								BuyCarOrderData data = new BuyCarOrderData();
								bj = jsonArray.optJSONObject(i);
								if (bj != null) {
									// Every field is copied as text; a missing key yields an empty
									// string.
									data.order_type_desc = bj.optString("order_type_desc");
									data.car_id = bj.optString("car_id");
									data.guide_price = bj.optString("guide_price");
									data.image = bj.optString("image");
									data.keeper_id = bj.optString("keeper_id");
									data.naked_price = bj.optString("naked_price");
									data.order_fee = bj.optString("order_fee");
									data.order_id = bj.optString("order_id");
									data.order_step = bj.optString("order_step");
									data.status_step = bj.optString("status_step");
									data.serial_name = bj.optString("serial_name");
									data.keeper_name = bj.optString("keeper_name");
									data.keeper_phone_number = bj.optString("keeper_phone_number");
									data.style_name = bj.optString("style_name");
									data.type = bj.optString("type");
									 data.user_id = bj.optString("user_id");
									 data.deposit_fee = bj.optString("deposit_fee");
									 data.deposit_rate = bj.optString("deposit_rate");
									 data.received_deposit = bj.optString("received_deposit");
									mBuyCarData.add(data);
								}
							}
							refreshAdapter();
						}
					} catch (JSONException e) {e.printStackTrace();}
				}
			});
	}

	private void refreshAdapter() {
		// The adapter is built and attached on the first answer only; later answers hand the list
		// to upDataList.
		if (mCarOrderAdapter == null) {
			mCarOrderAdapter = new MyCarOrderAdapter(MyCarOrderActivity.this, mBuyCarData);
			mCarOrder.setAdapter(mCarOrderAdapter);
		} else {
			mCarOrderAdapter.upDataList(mBuyCarData);
		}
	}

}
