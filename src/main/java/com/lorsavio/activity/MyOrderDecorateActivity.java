/*
 * Lists the current user's decoration orders in a pull-to-refresh list. onCreate creates mItems
 * before initView and initData, because getData's callback fills that list and refreshAdapter
 * hands it to the adapter. A pull gesture posts a message with what 1 to handler, which calls
 * getData again. Each response clears mItems and rebuilds it from the "order_list" array. The
 * title bar's right text opens ActivityDetailActivity with an instructions URL and label taken
 * from string resources.
 */
package com.lorsavio.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ListView;

import com.lorsavio.activity.base.BaseActivity;
import com.lorsavio.adapter.MyOrderDecorateAdapter;
import com.lorsavio.carf.R;
import com.lorsavio.data.MyOrderDecorateData;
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
 * 我的订单  -----装潢订单界面
 */
public class MyOrderDecorateActivity extends BaseActivity{
		
	//订单列表
	private ListView mDecorate_list;
	//订单列表适配器
	private MyOrderDecorateAdapter mDecorateAdapter;
	//订单列表数据集合
	private List<MyOrderDecorateData> mItems;
	//装潢说明
	private String notice = "";
	
	/**
	 * Wraps the order list. Its refresh listener is the only sender of messages to handler.
	 */
	private RefreshableView refreshableView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_order_decorate_activity);
		mItems = new ArrayList<MyOrderDecorateData>();
		initView();
		initData();
	}


	private void initData() {
		//获取订单列表数据
		getData();
		
		// The listener does not call getData itself. It posts a message so the request starts from
		// handler's handleMessage, then it ends the refresh animation.
		refreshableView.setOnRefreshListener(new RefreshableView.PullToRefreshListener() {

			@Override
			public void onRefresh() {
				Message msg =  Message.obtain();
				msg.what = 1;
				handler.sendMessage(msg);
				refreshableView.finishRefreshing();
			}
		}, 0);
		
	}
	/**
	 * Created while the activity is constructed, so it handles messages on the main thread's
	 * looper. Only what == 1 triggers a reload; other codes are ignored.
	 */
	private Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			if(msg.what == 1){
				getData();
			}
		}
	};


	private void initView() {
		setCustomTitle(R.string.my_decorate_order);
		mDecorate_list = (ListView) findViewById(R.id.lv_decorate_list);
		refreshableView = (RefreshableView) findViewById(R.id.refreshable_lv_decorate_list);
		setRightTextAndListner(getResources().getString(R.string.instructions), new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent it = new Intent(MyOrderDecorateActivity.this,ActivityDetailActivity.class);
				it.putExtra("url", getResources().getString(R.string.shuoming_str));
				it.putExtra("source", getResources().getString(R.string.instructions));
				startActivity(it);
			}
		});
	}
	
	/**
	 * 获取订单列表
	 */
	private void getData(){
		// The list request carries only the user id, so the server decides which orders belong to
		// the list.
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("user_id", InfosUtils.getUserID(this));
		HttpHelper.doHttPostJSONAsync(MyOrderDecorateActivity.this, "https://api.carservice.example/order/orderlist_decor", params, new HttpHelper.HttpCallBack() {

			@Override
			public void callback(String content) {
				// Clearing first means each response replaces the previous rows rather than
				// appending to them. If the JSON then fails to parse, mItems stays empty and
				// refreshAdapter is skipped.
				if(mItems != null){
					if(mItems.size() > 0 ){
						mItems.clear();
					}
				}
				JSONObject jo;
				try {
					jo = new JSONObject(content);
					JSONArray ja = jo.optJSONArray("order_list");
					notice = jo.optString("order_notice");
					// A missing or empty array adds nothing, but refreshAdapter still runs, so the
					// list is shown empty.
					if(ja != null && ja.length() > 0){
						for(int i = 0 ; i < ja.length() ; i++){
							JSONObject order = ja.optJSONObject(i);
							MyOrderDecorateData data = new MyOrderDecorateData();
							
							// optString returns "" for a missing key, so none of these fields is
							// ever null.
							data.kaka_price = order.optString("real_fee");				//卡卡价
							data.save_price = order.optString("favor_fee");			//立即省
							data.market_price = order.optString("order_fee");			//市场价
							data.order_id = order.optString("order_id");				//订单ID
							data.user_id = order.optString("user_id");					//用户ID
							data.instance_id = order.optString("instance_id");			//体验店ID
							data.keeper_id = order.optString("keeper_id");				//管家ID
							data.car_id = order.optString("car_id");					//车ID
							data.flow_items = order.optString("flow_items");			//订单流程条目集合
							data.type = order.optString("type");						//订单类型
							data.order_step = order.optString("order_step");			//订单步骤
							data.status_step = order.optString("status_step");			//当前处于订单的那一步
							data.deposit_fee = order.optString("deposit_fee");
							data.deposit_rate = order.optString("deposit_rate");		//定金的比例
							data.received_deposit = order.optString("received_deposit");	//是否支付定金
							data.keeper_name = order.optString("keeper_name");				//管家姓名
							data.keeper_phone_number = order.optString("keeper_phone_number");	//管家电话
							mItems.add(data);
						}
					}
					refreshAdapter();
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}
	/**
	 * The first call creates the adapter around mItems and attaches it. Later calls pass the same
	 * list through upDataList instead of building a new adapter.
	 */
	private void refreshAdapter() {
		if(mDecorateAdapter == null){
			mDecorateAdapter = new MyOrderDecorateAdapter(MyOrderDecorateActivity.this, mItems);
			mDecorate_list.setAdapter(mDecorateAdapter);
		}else{
			mDecorateAdapter.upDataList(mItems);
		}
		
	}


	

}
