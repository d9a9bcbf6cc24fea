/*
 * Lists the districts of one city and passes the chosen one on to the address-modify screen as a
 * joined name and a joined id string. onCreate reads the city id and the province and city names
 * from the launching intent, creates the list and adapter, starts the district request, then sets
 * up the views. The request callback appends parsed rows to the list the adapter wraps and
 * refreshes it. Tapping a row opens the modify screen with the combined values and closes this
 * one. Either back path returns result code 101 instead.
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
 * 我的-设置-设置地址-选择城市-选择县区
 */
public class MySelectCityAreaActivity extends BaseActivity {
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
	 * mHead shows the province name and mHead_2 the city name, each set only when that extra is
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
		
		// mCity_id is the only request parameter; the two names are used only for the header and
		// the joined area text.
		mCity_id = getIntent().getStringExtra("city_id");
		City_name = getIntent().getStringExtra("city_name");
		provice_name = getIntent().getStringExtra("provice_name");
		
		//初始化集合
		mData = new ArrayList<CityAreaData>();
		//初始化adapter
		mCityAreaAdapter = new MySelectCityAreaAdapter(MySelectCityAreaActivity.this, mData);
		
		doRequestData();
		
		initView();
		
	}

	private void initView() {
		//设置标题
		setCustomTitle("选择城区");
		
		mHead = (TextView) findViewById(R.id.tv_city_urban_head);
		mHead_2 = (TextView) findViewById(R.id.tv_city_urban_head_2);
		// If an extra is empty or missing, the header keeps the text the layout gives it.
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
				
				// The row mark is shown only briefly, because this activity finishes right after
				// starting the next one.
				mIcon = (ImageView) view.findViewById(R.id.lv_city_area_icon);
				mIcon.setVisibility(View.VISIBLE);
				
				Intent intent = new Intent(MySelectCityAreaActivity.this, MySettingsModifyAddressActivity.class);
				
				// 拼接省市区
				CityAreaData mModule = mData.get(position);
				String area_name = mModule.area_name;
				// The names are joined with no separator: province and city come from the intent,
				// and the district comes from the tapped row.
				String area = provice_name + City_name + area_name;
				intent.putExtra("area", area);
				// 拼接id
				String areaId = mModule.area_id;
				String city_id = mModule.city_id;
				String provice_id = mModule.provice_id;
				// All three ids come from the tapped row; with provice_id "3", city_id "12" and
				// area_id "45", the extra is "3-12-45".
				String all_id = provice_id + "-" + city_id + "-" + areaId;
				intent.putExtra("all_id", all_id);
				
				// Finishing here removes the district list from the back stack. No result is set,
				// so a caller waiting for one gets the default cancelled result.
				startActivity(intent);
				finish();
			}
		});
	}
	
	@Override
	public void back(View v) {
		// 101 is the code that MySelectCityActivityOne tests in onActivityResult to clear its row
		// mark.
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
					// Content that is not a JSON array throws and is caught below, which leaves
					// the list empty; a missing key becomes an empty string through optString.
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
		// The hardware back key reports the same 101 as back(View) before the default handling
		// runs.
		if(keyCode == KeyEvent.KEYCODE_BACK){
			setResult(101);
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}
}
