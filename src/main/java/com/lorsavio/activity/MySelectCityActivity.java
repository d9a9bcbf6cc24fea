/*
 * Lists the cities of the province passed in the intent. A tap marks the row and then picks the
 * next screen from the "from" extra. "address" opens MySelectCityAreaActivity, and any other value
 * opens MessagePriceActivity. Both get the city id, the city name and the province name, and this
 * screen then finishes. Leaving through the title back button or the back key sets result 101, so
 * the province list hides its marker.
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

public class MySelectCityActivity extends BaseActivity {
	private TextView mHead;
	private ListView mCity;
	private MySelectCityAdapter mCityAdapter;
	private List<CityData> mData;
	private String provice_id;
	private String provice_name;//省份
	private ImageView mIcon;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_select_city_activity);
		// The province extras are read before doRequestData, because the request posts provice_id
		// and the header shows provice_name.
		provice_id = getIntent().getStringExtra("provice_id");
		provice_name = getIntent().getStringExtra("provice_name");
		mData = new ArrayList<CityData>();
		mCityAdapter = new MySelectCityAdapter(this, mData);
		doRequestData();
		initView();
	}

	private void initView() {
		setCustomTitle("选择城市");
		mHead = (TextView) findViewById(R.id.tv_city_head);
		mHead.setText(provice_name);
		mCity = (ListView) findViewById(R.id.lv_select_city);
		mCity.setAdapter(mCityAdapter);
		mCity.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				mIcon = (ImageView) view.findViewById(R.id.lv_city_icon);
				mIcon.setVisibility(View.VISIBLE);
				// 修改地址时再选县区
				Intent intent = new Intent(MySelectCityActivity.this, "address".equals(getIntent().getStringExtra("from"))
						? MySelectCityAreaActivity.class : MessagePriceActivity.class);
				intent.putExtra("city_id", mData.get(position).city_id);
				intent.putExtra("city_name", mData.get(position).city_name);
				intent.putExtra("provice_name", provice_name);
				startActivity(intent);
				// Finishing after a pick sets no result, so the caller receives a cancelled result
				// and keeps its province marker shown.
				finish();
			}
		});
	}
	
	private void doRequestData() {
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("provice_id", provice_id);
		HttpHelper.doHttPostJSONAsync(this, "https://api.carshop.example/my/city", params,
				new HttpHelper.HttpCallBack() {
					@Override
					public void callback(String content) {
						try {
							JSONArray array = new JSONArray(content);
							for (int i = 0; i < array.length(); i++) {
								CityData data = new CityData();
								JSONObject object = array.optJSONObject(i);
								data.city_name = object.optString("city_name");
								data.city_id = object.optString("city_id");
								// Each city also stores the province id from its own JSON element.
								data.provice_id = object.optString("provice_id");
								mData.add(data);
							}
							mCityAdapter.notifyDataSetChanged();
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});
	}
	
	
	@Override
	public void back(View v) {
		// 101 is the code the province screens check for before hiding the tapped marker.
		setResult(101);
		finish();
	}
	
	/**
	 * 获取城市返回的数据
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 100 && resultCode == 101) {
			mIcon.setVisibility(View.INVISIBLE);
		}
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key sets the same 101 result as the title back button before the key event goes
		// on to the default handling.
		if(keyCode == KeyEvent.KEYCODE_BACK){
			setResult(101);
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}
}
