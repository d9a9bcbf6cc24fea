/*
 * Lists the districts of one city for the add-address flow and forwards the chosen one to the
 * add-address screen. MySelectCityActivityOne launches it with request code 100 and passes the
 * city id plus the province and city names. onCreate stores these, builds the list and adapter,
 * requests the districts, then sets up the header and the list. The request callback fills the
 * adapter's list and refreshes it. A tap sends a joined name and a joined id string onward and
 * finishes this screen, while either back path sets result 101 so the city screen clears its row
 * mark.
 */
package com.lorsavio.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lorsavio.activity.base.BaseActivity;
import com.lorsavio.adapter.MySelectCityAreaAdapter;
import com.lorsavio.carf.R;
import com.lorsavio.data.CityAreaData;
import com.cyvalin.net.HttpHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的-设置-设置地址-选择城市-选择县区,点击item,到达添加地址页面
 */
public class MySelectCityAreaActivityOne extends BaseActivity {
	/** listview */
	private ListView mCity_area;
	/** adapter */
	private MySelectCityAreaAdapter mCityAreaAdapter;
	/** 集合 */
	private List<CityAreaData> mData;
	/** 图标 */
	private ImageView mIcon;
	/** 头部,省的名字 */
	private String provice_name;
	/** 头部,城市的名字 */
	private String City_name;
	/**
	 * mHead holds the province name and mHead_2 the city name; each is set only when its extra is
	 * non-empty.
	 */
	private TextView mHead;
	private TextView mHead_2;
	/** 城市id */
	private String mCity_id;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.my_select_city_urban_activity);
		
		// Only mCity_id goes into the request; the names serve the header and the combined area
		// text.
		mCity_id = getIntent().getStringExtra("city_id");
		City_name = getIntent().getStringExtra("city_name");
		provice_name = getIntent().getStringExtra("provice_name");
		
		//初始化集合
		mData = new ArrayList<CityAreaData>();
		//初始化adapter
		mCityAreaAdapter = new MySelectCityAreaAdapter(MySelectCityAreaActivityOne.this, mData);
		
		doRequestData();
		
		initView();
		
	}

	private void initView() {
		//设置标题
		setCustomTitle("选择城区");
		
		mHead = (TextView) findViewById(R.id.tv_city_urban_head);
		mHead_2 = (TextView) findViewById(R.id.tv_city_urban_head_2);
		// An empty or absent name leaves the header with the text set in the layout.
		if(!TextUtils.isEmpty(provice_name)){
			mHead.setText(provice_name);
		}
		if(!TextUtils.isEmpty(City_name)){
			mHead_2.setText(City_name);
		}
		
		mCity_area = (ListView) findViewById(R.id.lv_select_city_area);
		//设置adapter
		mCity_area.setAdapter(mCityAreaAdapter);
		mCity_area.setOnItemClickListener(new AdapterView.OnItemClickListener(){

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				
				// The mark on the tapped row stays on screen only briefly, since this screen
				// finishes after starting the next one.
				mIcon = (ImageView) view.findViewById(R.id.lv_city_area_icon);
				mIcon.setVisibility(View.VISIBLE);
				
				Intent intent = new Intent(MySelectCityAreaActivityOne.this, MySettingsAddAddressActivity.class);
				
				// 拼接省市区
				CityAreaData mModule = mData.get(position);
				String area_name = mModule.area_name;
				// Province and city names come from the intent and the district name from the
				// tapped row; they are joined with no separator.
				String area = provice_name + City_name + area_name;
				intent.putExtra("area", area);
				// 拼接id
				String provice_id = mModule.provice_id;
				String city_id = mModule.city_id;
				String area_id = mModule.area_id;
				// Each id comes from the tapped row's data; with ids "3", "12" and "45" the value
				// is "3-12-45". It travels under the key "mall_id".
				String all_id = provice_id + "-" + city_id + "-" + area_id;
				intent.putExtra("mall_id", all_id);
				
				// Finishing without setResult gives the calling city screen the default cancelled
				// result rather than 101, so its row mark is not cleared.
				startActivity(intent);
				finish();
			}
		});
	}
	
	@Override
	public void back(View v) {
		// Result 101 is what MySelectCityActivityOne checks together with request code 100 before
		// hiding its row icon.
		setResult(101);
		finish();
	}

	/**
	 * 获取数据
	 */
	private void doRequestData() {
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("city_id", mCity_id);
		
		HttpHelper.doHttPostJSONAsync(this, "https://api.carshop.example/my/area", params, new HttpHelper.HttpCallBack(){

			@Override
			public void callback(String content) {
				try {
					// Content that is not a JSON array throws here and the catch below leaves the
					// list as it was; optString gives an empty string for any missing key.
					JSONArray array = new JSONArray(content);
					for (int i = 0; i < array.length(); i++) {
						CityAreaData model = new CityAreaData();
						JSONObject object = array.optJSONObject(i);
						model.area_name = object.optString("area_name");
						model.area_id = object.optString("area_id");
						model.city_id = object.optString("city_id");
						model.provice_id = object.optString("provice_id");
						
						mData.add(model);
					}
					mCityAreaAdapter.notifyDataSetChanged();
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key sets result 101 first, then falls through to the default key handling.
		if(keyCode == KeyEvent.KEYCODE_BACK){
			setResult(101);
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}
	
	
}
