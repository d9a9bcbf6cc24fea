/*
 * Shows the cities of one province and lets the user pick one to go on to district selection.
 * onCreate reads the province id and name from the launching intent, creates the list and the
 * adapter that wraps it, starts the city request, then sets up the views. The request callback
 * appends to that same list and refreshes the adapter. Tapping a city marks its row and opens the
 * district screen for a result. A result code of 101 from that screen clears the mark, and leaving
 * this screen by either back path reports 101 to its own caller.
 */
package com.lorsavio.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lorsavio.activity.base.BaseActivity;
import com.lorsavio.adapter.MySelectCityAdapter;
import com.lorsavio.carf.R;
import com.lorsavio.data.CityData;
import com.cyvalin.net.HttpHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的-设置-设置地址-选择城市
 */
public class MySelectCityActivityOne extends BaseActivity {
	/** listview */
	private ListView mCity;
	/** 集合 */
	private List<CityData> mData;
	/** adapter */
	private MySelectCityAdapter mCityAdapter;
	/** 图标 */
	private ImageView mIcon;
	/** 头部省的文字 */
	private TextView mHead;
	/** 省id */
	private String provice_id;
	/** 省的名字 */
	private String provice_name;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.my_select_city_activity);
		
		// The id is the only request parameter, and the name is shown in the header and forwarded
		// to the district screen.
		provice_id = getIntent().getStringExtra("provice_id");
		provice_name = getIntent().getStringExtra("provice_name");
		
		//初始化集合
		mData = new ArrayList<CityData>();
		//初始化adapter
		mCityAdapter = new MySelectCityAdapter(MySelectCityActivityOne.this, mData);
		
		// The request starts before initView runs; the list and adapter already exist, so the
		// callback only has to append rows and notify.
		doRequestData();
		
		initView();
	}

	private void initView() {
		//设置标题
		setCustomTitle("选择城市");
		mHead = (TextView) findViewById(R.id.tv_city_head);
		//设置头部省的文字
		mHead.setText(provice_name);
		
		mCity = (ListView) findViewById(R.id.lv_select_city);
		//设置adapter
		mCity.setAdapter(mCityAdapter);
		mCity.setOnItemClickListener(new AdapterView.OnItemClickListener(){

			@Override
			public void onItemClick(AdapterView<?> parent,final View view,
					final int position, long id) {
				
				// The tapped row's icon is kept in the field so onActivityResult can hide it
				// later; a second tap replaces it, so only the latest row is tracked.
				mIcon = (ImageView) view.findViewById(R.id.lv_city_icon);
				mIcon.setVisibility(View.VISIBLE);
				
				Intent intent = new Intent(MySelectCityActivityOne.this, MySelectCityAreaActivityOne.class);
				intent.putExtra("city_id", mData.get(position).city_id);
				intent.putExtra("city_name", mData.get(position).city_name);
				intent.putExtra("provice_name", provice_name);
				// Request code 100 is the value onActivityResult checks for.
				startActivityForResult(intent, 100);
				
			}	
		});
	}

	@Override
	public void back(View v) {
		// 101 is the same code the district screens send from their back paths.
		setResult(101);
		finish();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		// The district screen sets 101 only when backed out of; picking a district finishes it
		// without setting a result, so in that case the mark stays visible.
		if( requestCode == 100 && resultCode == 101){
			mIcon.setVisibility(View.INVISIBLE);
		}
		
	}


	/**
	 * 获取数据
	 */
	private void doRequestData() {
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("provice_id", provice_id);
		
		HttpHelper.doHttPostJSONAsync(this, "https://api.carshop.example/my/city", params, new HttpHelper.HttpCallBack(){

			@Override
			public void callback(String content) {
				try {
					// If the response is not a JSON array, parsing throws here and the catch
					// leaves the list unchanged; optString turns a missing key into an empty
					// string.
					JSONArray array = new JSONArray(content);
					for (int i = 0; i < array.length(); i++) {
						CityData model = new CityData();
						JSONObject object = array.optJSONObject(i);
						model.city_name = object.optString("city_name");
						model.city_id = object.optString("city_id");
						model.provice_id = object.optString("provice_id");
						
						mData.add(model);
					}
					mCityAdapter.notifyDataSetChanged();
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key reports 101 before the default handling runs, the same as back(View).
		if(keyCode == KeyEvent.KEYCODE_BACK){
			setResult(101);
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}
}
