/*
 * Lists provinces from the same endpoint as MySelectAreaActivity but under a different title. A
 * tap marks the row and opens MySelectCityActivityOne for result 100, passing only the province id
 * and name. No "from" extra is passed on. A result of 101 hides the marker on the last tapped row.
 */
package com.lorsavio.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.lorsavio.activity.base.BaseActivity;
import com.lorsavio.adapter.MySelectAreaAdapter;
import com.lorsavio.carf.R;
import com.lorsavio.data.AreaData;
import com.cyvalin.net.HttpHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MySelectAreaActivityOne extends BaseActivity {
	private ListView mList;
	private MySelectAreaAdapter mAreaAdapter;
	private List<AreaData> mData;
	private ImageView mIcon;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_select_area_activity);
		mData = new ArrayList<AreaData>();
		// The adapter wraps mData before the request is sent, so rows added in the callback appear
		// after notifyDataSetChanged.
		mAreaAdapter = new MySelectAreaAdapter(this, mData);
		doRequestData();
		initView();
	}

	private void initView() {
		setCustomTitle("选择地区");
		mList = (ListView) findViewById(R.id.lv_select_province);
		mList.setAdapter(mAreaAdapter);
		mList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Only the last tapped row's icon is kept. Tapping another row first leaves the
				// earlier marker visible.
				mIcon = (ImageView) view.findViewById(R.id.lv_area_icon);
				mIcon.setVisibility(View.VISIBLE);
				Intent intent = new Intent(MySelectAreaActivityOne.this,
						MySelectCityActivityOne.class);
				intent.putExtra("provice_id", mData.get(position).area_id);
				intent.putExtra("provice_name", mData.get(position).area);
				// Request code 100 is what onActivityResult checks for when it clears the marker.
				startActivityForResult(intent, 100);
			}
		});
	}
	
	private void doRequestData() {
		HttpHelper.doHttPostJSONAsync(this, "https://api.carshop.example/my/provice", null,
				new HttpHelper.HttpCallBack() {
					@Override
					public void callback(String content) {
						try {
							// Each element is read as an object with "provice_name" and
							// "provice_id". Absent keys give empty strings.
							JSONArray arr = new JSONArray(content);
							for (int i = 0; i < arr.length(); i++) {
								AreaData data = new AreaData();
								JSONObject object = arr.optJSONObject(i);
								data.area = object.optString("provice_name");
								data.area_id = object.optString("provice_id");
								mData.add(data);
								
							}
							// Refreshes the list once after the loop. A malformed reply skips this
							// and only logs the error.
							mAreaAdapter.notifyDataSetChanged();
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});
	}
	
	/**
	 * 获取城市返回的数据
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The marker is hidden only for result 101. Any other result code keeps it shown.
		if (requestCode == 100 && resultCode == 101) {
			mIcon.setVisibility(View.INVISIBLE);
		}
	}
}
