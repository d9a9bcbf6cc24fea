/*
 * Lists the cars the current user has browsed, fetched by posting the user id and the device id.
 * Each JSON element fills one CarData row and also yields two insurance item lists, basic and
 * must, kept in separate lists. Tapping a row sends the car plus its two insurance lists to the
 * price screen, looking all three up by the same position.
 */
package com.lorsavio.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.lorsavio.activity.base.BaseActivity;
import com.lorsavio.adapter.BrowsingHistoryAdapter;
import com.lorsavio.carf.R;
import com.lorsavio.data.CarData;
import com.lorsavio.data.ResultData;
import com.lorsavio.utils.InfosUtils;
import com.lorsavio.utils.Utils;
import com.cyvalin.net.HttpHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BrowsingHistoryActivity extends BaseActivity {

	private BrowsingHistoryAdapter adapter;
	private ListView lv;
	private List<CarData> items;
	/**
	 * Entry i holds the basic insurance items of the car at index i of items.
	 */
	private List<ArrayList<ResultData>> basicLists;
	/**
	 * Entry i holds the must insurance items of the car at index i of items.
	 */
	private List<ArrayList<ResultData>> mustLists;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_browsing_history);
		setCustomTitle(R.string.browsing_history);
		initView();
		initData();
	}

	private void initView() {
		lv = (ListView) findViewById(R.id.browsing_history_contentlv);
		items = new ArrayList<CarData>();
		basicLists = new ArrayList<ArrayList<ResultData>>();
		mustLists = new ArrayList<ArrayList<ResultData>>();
		adapter = new BrowsingHistoryAdapter(this, items);
		lv.setAdapter(adapter);
	}

	private void initData() {
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("user_id", InfosUtils.getUserID(this));
		params.put("local_id", Utils.getDeviceID());
		HttpHelper.doHttPostJSONAsync(this, "https://api.carservice.example/car/user_browse", params,
				new HttpHelper.HttpCallBack() {

					@Override
					public void callback(String content) {
						CarData data;
						JSONArray ja;
						JSONObject jo;
						try {
							ja = new JSONArray(content);
							for (int i = 0; i < ja.length(); i++) {
								data = new CarData();
								jo = ja.getJSONObject(i);
								data.pic = jo.optString("image");
								data.type_id = jo.optString("style_id");
								data.type_name = jo.optString("name");
								data.class_name = jo.optString("class_name");
								data.type_year = jo.optString("product_year");
								data.standard_price = jo
										.optString("guide_price");
								data.buy_price = jo.optString("tiche_price");
								data.local_price = jo
										.optString("local_low_price");
								data.outer_price = jo
										.optString("remote_low_price");
								data.serial_name = jo.optString("serial_name");
								data.color_comment = jo
										.optString("color_comment");
								// Only the exact string "1" sets isTitle; any other value, or a
								// missing key, leaves it false.
								if(jo.optString("show_class_name").equals("1")) {
									data.isTitle = true;
								} else {
									data.isTitle = false;
								}

								// Unlike the optString reads above, getJSONObject and getJSONArray
								// throw when ext_fee, baoxian, detail_list, basic or must is
								// absent, and the catch below then ends parsing of the whole array
								// at that element.
								JSONObject extFee = jo.getJSONObject("ext_fee");
								data.all_ext_fee = extFee.optString("all_ext_fee");
								data.gouzhishui = extFee.optString("gouzhishui");
								data.shangpaifei = extFee.optString("shangpaifei");

								JSONObject insurance = extFee.getJSONObject("baoxian");
								data.actual_fee = insurance.optString("actual_fee");
								JSONObject detailList = insurance.getJSONObject("detail_list");
								// Index i of basicLists and mustLists is meant to match index i of
								// items, which the click handler relies on when it reads all three
								// with one position.
								basicLists.add(resultList(detailList.getJSONArray("basic")));
								mustLists.add(resultList(detailList.getJSONArray("must")));
								items.add(data);
							}
							adapter.notifyDataSetChanged();
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});
		// The listener is attached right after the request is sent, before any reply; it only
		// fires once rows exist, because a click needs a visible row.
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent it = new Intent(BrowsingHistoryActivity.this,
						CarPriceActivity.class);
				it.putExtra("car_type", items.get(position));
				it.putExtra("car_must", mustLists.get(position));
				it.putExtra("car_basic", basicLists.get(position));
				startActivity(it);
			}

		});
	}

	/** 保险项: name, actual_fee, favor_fee */
	private ArrayList<ResultData> resultList(JSONArray jsonArray) {
		// Field one receives actual_fee and field two receives favor_fee; an empty JSON array
		// yields an empty list.
		ArrayList<ResultData> list = new ArrayList<ResultData>();
		for (int y = 0; y < jsonArray.length(); y++) {
			ResultData data = new ResultData();
			JSONObject jsonObject = jsonArray.optJSONObject(y);
			data.one = jsonObject.optString("actual_fee");
			data.two = jsonObject.optString("favor_fee");
			data.name = jsonObject.optString("name");
			list.add(data);
		}
		return list;
	}

	@Override
	public void back(View v) {
		super.back(v);
	}

}
