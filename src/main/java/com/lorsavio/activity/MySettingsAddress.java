/*
 * Shows the user's saved delivery addresses fetched from the server, with an empty-state label
 * when there are none. The first load fills the list and then wires up the adapter,
 * pull-to-refresh and item clicks. Later reloads replace the list contents in place. A reload
 * comes either from pull-to-refresh through the handler or from a "cn.user.action.broadcast"
 * broadcast, such as the one sent after an address is added or the profile saved. Tapping an entry
 * opens MySettingsModifyAddressActivity with that address.
 */
package com.lorsavio.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.lorsavio.activity.base.BaseActivity;
import com.lorsavio.adapter.MySettingsAddressAdapter;
import com.lorsavio.carf.R;
import com.lorsavio.data.AddressData;
import com.lorsavio.utils.InfosUtils;
import com.lorsavio.utils.RefreshableView;
import com.cyvalin.net.HttpHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MySettingsAddress extends BaseActivity {
	private ListView mAddress;
	/**
	 * Shared with the adapter, so changes here appear on screen after notifyDataSetChanged.
	 */
	private List<AddressData> listData;
	private MySettingsAddressAdapter mAddressAdap;
	private TextView mNo_address;
	private MyBroadcastReciver reciver;
	
	private RefreshableView refreshableView;
	/**
	 * A message with what 1 means reload. Posting through the handler runs the reload request on
	 * the thread that created it.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			if(msg.what == 1){
				onRefreshRequestData();
			}
		};
	};
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_settings_address_activity);
		refreshableView = (RefreshableView)findViewById(R.id.refreshable_view);
		listData = new ArrayList<AddressData>();
		mAddressAdap = new MySettingsAddressAdapter(this, listData);
		initView();
		// Called after initView so that mAddress and mNo_address exist when the response arrives.
		doRequestData();
	}

	private void doRequestData() {
		HashMap<String, Object> params= new HashMap<String, Object>();
		params.put("user_id", InfosUtils.getUserID(this));
		HttpHelper.doHttPostJSONAsync(this, "https://api.carshop.example/my/addressList",params, new HttpHelper.HttpCallBack() {
			
			@Override
			public void callback(String content) {
				try {
					JSONObject json=new JSONObject(content);
					JSONArray array=json.optJSONArray("result");
					// There is no clear here because this path runs once, on an empty list.
					// Reloads go through onRefreshRequestData, which clears first.
					for(int i=0;i<array.length();i++){
						AddressData data=new AddressData();
						JSONObject obj=array.optJSONObject(i);
						data.addr_id=obj.optString("addr_id");
						data.address=obj.optString("address");
						data.detail_addr=obj.optString("detail_addr");
						data.provice=obj.optString("provice");
						data.city=obj.optString("city");
						data.area=obj.optString("area");
						data.provice_id=obj.optString("provice_id");
						data.city_id=obj.optString("city_id");
						data.area_id=obj.optString("area_id");
						data.name=obj.optString("name");
						data.phone=obj.optString("phone");
						data.zip_code=obj.optString("zip_code");			
						listData.add(data);
					}
					mAddressAdap.notifyDataSetChanged();
					showList();
					// The adapter and both listeners are attached only after the first successful
					// response, so pull-to-refresh and taps do nothing before then.
					mAddress.setAdapter(mAddressAdap);
					refreshableView.setOnRefreshListener(new RefreshableView.PullToRefreshListener() {
						@Override
						public void onRefresh() {
							Message msg = Message.obtain();
							msg.what = 1;
							handler.sendMessage(msg);
							// The refresh indicator is closed as soon as the reload is queued, not
							// when its response comes in.
							refreshableView.finishRefreshing();
						}
					}, 0);
					mAddress.setOnItemClickListener(new AdapterView.OnItemClickListener() {
						@Override
						public void onItemClick(AdapterView<?> parent,
								View view, int position, long id) {
							// position indexes listData directly, since the adapter is backed by
							// the same list.
							AddressData mData = listData.get(position);
							Intent intent = new Intent(MySettingsAddress.this,MySettingsModifyAddressActivity.class);
							intent.putExtra("ADDRESSDATA_DATA", mData);
							startActivity(intent);
						}
					});
				} catch (JSONException e) {		
					e.printStackTrace();
				}
			}
		});
	}
	/**
	 * 刷新数据
	 */
	private void onRefreshRequestData(){
		HashMap<String, Object> params= new HashMap<String, Object>();
		params.put("user_id", InfosUtils.getUserID(this));
		HttpHelper.doHttPostJSONAsync(this, "https://api.carshop.example/my/addressList",params, new HttpHelper.HttpCallBack() {
			
			@Override
			public void callback(String content) {
				try {
					JSONObject json=new JSONObject(content);
					JSONArray array=json.optJSONArray("result");
					// Cleared before refilling so a reload replaces the entries rather than
					// appending duplicates.
					listData.clear();
					for(int i=0;i<array.length();i++){
						AddressData data=new AddressData();
						JSONObject obj=array.optJSONObject(i);
						data.addr_id=obj.optString("addr_id");
						data.address=obj.optString("address");
						data.detail_addr=obj.optString("detail_addr");
						data.provice=obj.optString("provice");
						data.city=obj.optString("city");
						data.area=obj.optString("area");
						data.provice_id=obj.optString("provice_id");
						data.city_id=obj.optString("city_id");
						data.area_id=obj.optString("area_id");
						data.name=obj.optString("name");
						data.phone=obj.optString("phone");
						data.zip_code=obj.optString("zip_code");			
						listData.add(data);
					}
					mAddressAdap.notifyDataSetChanged();
					showList();
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}
	/**
	 * 有地址时显示列表, 否则显示暂无地址
	 */
	private void showList() {
		// Exactly one of the two views is visible: the list when it has at least one entry, the
		// label otherwise.
		mAddress.setVisibility(listData.size() > 0 ? View.VISIBLE : View.GONE);
		mNo_address.setVisibility(listData.size() > 0 ? View.GONE : View.VISIBLE);
	}
	private void initView() {
		setCustomTitle("常用地址");
		mNo_address = (TextView) findViewById(R.id.tv_no_address);
		mAddress = (ListView) findViewById(R.id.lv_address);
		setRightTextAndListner("新增", new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent =new Intent(MySettingsAddress.this, MySettingsAddAddressActivity.class);
				startActivity(intent);
			}
		});
		reciver=new MyBroadcastReciver();
		IntentFilter intentFilter=new IntentFilter();
		intentFilter.addAction("cn.user.action.broadcast");
		// Registered for the screen's lifetime and paired with unregisterReceiver in onDestroy.
		registerReceiver(reciver, intentFilter);
	}
	
	private class MyBroadcastReciver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Any broadcast with this action, for example after a new address is saved, reloads
			// the whole list.
			onRefreshRequestData();
		} 
	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(reciver);
		super.onDestroy();
	}
}
