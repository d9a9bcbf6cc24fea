/*
 * Shows one decoration order's price summary and the goods it contains. The order id arrives as
 * the "order_id" intent extra. initView reads it and then calls getData, which posts it together
 * with the user id. The callback fills the three price views, appends one row per "decor_list"
 * entry to mItems (the list the adapter was built with in onCreate), and notifies the adapter.
 */
package com.lorsavio.activity;

import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.lorsavio.activity.base.BaseActivity;
import com.lorsavio.adapter.MyOrderDecorateDetailedAdapter;
import com.lorsavio.carf.R;
import com.lorsavio.data.MyOrderDecorateDetailedData;
import com.lorsavio.utils.InfosUtils;
import com.cyvalin.net.HttpHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的订单  ---装潢  ---订单  ---订单详情  
 */
public class MyOrderDecorateDetailedActivity extends BaseActivity {

	private TextView mKaka_price;
	private TextView mMarket_price;
	private TextView mSvae_name;
	private ListView mDetail_list;
	private String id = "";
	private List<MyOrderDecorateDetailedData> mItems;
	private MyOrderDecorateDetailedAdapter mDecorateDetailedAdapter;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_order_decorate_detailed_activity);
		mItems = new ArrayList<MyOrderDecorateDetailedData>();
		// The adapter is built before initView so the list view can be given it before any data
		// arrives. It wraps the same mItems list that getData later appends to.
		mDecorateDetailedAdapter = new MyOrderDecorateDetailedAdapter(this, mItems);
		initView();
	}


	private void initView() {
		setCustomTitle(R.string.decorate_detailed);
		mKaka_price = (TextView) findViewById(R.id.tv_kaka_price);
		mMarket_price = (TextView) findViewById(R.id.tv_market_price);
		mSvae_name = (TextView) findViewById(R.id.tv_svae_name);

		mDetail_list = (ListView) findViewById(R.id.lv_detail_list);
		if(mItems != null){
			mDetail_list.setAdapter(mDecorateDetailedAdapter);
		}
		
		// Must be read before getData, because the request sends it. A missing extra leaves id
		// null, and null goes into params as it is.
		id = getIntent().getStringExtra("order_id");
		
		getData();
	}
	/**
	 * 获取装潢订单详情
	 */
	private void getData() {
		HashMap<String , Object> params = new HashMap<String, Object>();
		params.put("user_id", InfosUtils.getUserID(this));
		params.put("order_id", id);
		
		HttpHelper.doHttPostJSONAsync(MyOrderDecorateDetailedActivity.this, "https://api.carservice.example/order/decor_detail", params, new HttpHelper.HttpCallBack() {
			
			@Override
			public void callback(String content) {
				JSONObject jo;
				try {
					jo = new JSONObject(content);
					// getJSONObject throws when "order_detail" is missing, so the catch skips
					// every view update. Fields inside it use optString and become "" when absent.
					JSONObject orderDetail = jo.getJSONObject("order_detail");
					
					String save_price = orderDetail.optString("favor_fee");
					String market_price = orderDetail.optString("order_fee");
					String real_price = orderDetail.optString("real_fee");
					
					mKaka_price.setText(real_price);
					mMarket_price.setText(market_price);
					// Strikes through the market price so it reads as the crossed-out original
					// beside the real price.
					mMarket_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
					// For a favor_fee of "50", the text is the save string resource wrapped as
					// （…50元）.
					mSvae_name.setText("（"+getResources().getString(R.string.save)+save_price+"元）");
					
					JSONArray ja = orderDetail.optJSONArray("decor_list");
					if(ja != null && ja.length() > 0){
						for(int i = 0 ; i< ja.length() ; i++){
							JSONObject jo2 = ja.optJSONObject(i);
							MyOrderDecorateDetailedData data = new MyOrderDecorateDetailedData();
							data.goods_icon = jo2.optString("image");
							data.goods_name = jo2.optString("name");
							data.goods_price = jo2.optString("sell_price");
							// Every row gets the same promise text from resources rather than from
							// the response.
							data.goods_promise = MyOrderDecorateDetailedActivity.this.getResources().getString(R.string.goods_promise);
							data.goods_id = jo2.optString("decor_id");
							mItems.add(data);
						}
						// Notified only when at least one row was added, so an empty decor_list
						// leaves the list unchanged.
						mDecorateDetailedAdapter.notifyDataSetChanged();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				
			}
		});
	}
	/**
	 * Defers entirely to BaseActivity's back handling.
	 */
	@Override
	public void back(View v) {
		super.back(v);
	}
}
