/*
 * Shows the car styles of one serial, fetched as a JSON array from a list endpoint, and opens a
 * price screen for the tapped style. onCreate reads serial_id and serial_name from the launching
 * intent, builds the adapter over the empty items list, starts the async request and then binds
 * the list view. For each JSON element in order, the callback appends a CarData to items, its
 * basic insurance rows to basicLists and its must rows to mustLists. The click handler reads all
 * three lists by the same position.
 */
package com.lorsavio.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.lorsavio.activity.base.BaseActivity;
import com.lorsavio.adapter.CarTypeListAdapter;
import com.lorsavio.carf.R;
import com.lorsavio.data.CarData;
import com.lorsavio.data.ResultData;
import com.cyvalin.net.HttpHelper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CarTypelListActivity extends BaseActivity {

	private ListView listview;
	private CarTypeListAdapter adapter;
	/**
	 * Rows shown by the adapter; the adapter is built over this same list, so the callback fills
	 * it in place and then calls notifyDataSetChanged.
	 */
	private List<CarData> items;
	private List<ResultData> basicItems;
	private List<ResultData> mustItems;
	/**
	 * Holds the basic array of the car currently being parsed; it is only read inside the parse
	 * loop.
	 */
	private JSONArray jsonArray;
	/**
	 * One list of basic insurance rows per car, appended in the same order as items, so index i
	 * here and in mustLists describes items.get(i).
	 */
	private List<List<ResultData>> basicLists;
	private List<List<ResultData>> mustLists;
	private String serial_id;
	private String title;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.car_type_list);
		serial_id = getIntent().getStringExtra("serial_id");
		title = getIntent().getStringExtra("serial_name");
		setCustomTitle(title);
		items = new ArrayList<CarData>();
		basicLists = new ArrayList<List<ResultData>>();
		mustLists = new ArrayList<List<ResultData>>();
		// The request callback calls notifyDataSetChanged on this adapter, so the adapter is
		// created before the request is sent.
		adapter = new CarTypeListAdapter(CarTypelListActivity.this, items);
		doRequest();
		initContentView();
	}

	private void doRequest() {
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("serial_id", serial_id);
		// Posts serial_id and expects a JSON array with one object per car style; the callback
		// receives the raw response body as text.
		HttpHelper.doHttPostJSONAsync(this, "https://api.autoquote.example/car/CarInfoListBySerialId",
				params, new HttpHelper.HttpCallBack() {

					@Override
					public void callback(String content) {
						try {
							JSONArray ja = new JSONArray(content);
							for (int i = 0; i < ja.length(); i++) {
								CarData data = new CarData();
								JSONObject jo = ja.optJSONObject(i);
								data.pic = jo.optString("serial_image");
								data.type_id = jo.optString("style_id");
								data.type_name = jo.optString("name");
								data.class_name = jo.optString("class_name");
								data.type_year = jo.optString("product_year");
								data.standard_price = jo
										.optString("guide_price");
								data.buy_price = jo.optString("tiche_price");
								data.local_price = jo
										.optString("local_low_price");
								data.outer_price = jo.optString("remote_low_price");
								data.serial_name = jo.optString("serial_name");
								data.is_show_priceinfo = jo.optString("is_show_priceinfo");
								data.color_comment = jo.optString("color_comment");
								
								// Only the exact string "1" sets isTitle; a missing key gives an
								// empty string from optString and so false.
								String tag = jo.optString("show_class_name");
								if(tag.equals("1")){
									data.isTitle = true;
								}else{
									data.isTitle = false;
								}
								
								// Unlike the optString reads above, getJSONObject and getJSONArray
								// throw JSONException when ext_fee, baoxian, detail_list, basic or
								// must is missing, which ends the whole loop in the catch block.
								JSONObject extFee = jo.getJSONObject("ext_fee");
								data.all_ext_fee = extFee.optString("all_ext_fee");
								data.gouzhishui = extFee.optString("gouzhishui");
								data.shangpaifei = extFee.optString("shangpaifei");
								
								// 保险费用明细
								JSONObject insurance = extFee.getJSONObject("baoxian");
								data.actual_fee = insurance.optString("actual_fee");
								JSONObject detailList = insurance
										.getJSONObject("detail_list");

								jsonArray = detailList.getJSONArray("basic");
								// New lists for each car keep every car's rows separate; the
								// fields are reassigned before each list is stored.
								basicItems = new ArrayList<ResultData>();
								mustItems = new ArrayList<ResultData>();
								// Each basic row keeps actual_fee in one, favor_fee in two, and
								// its name.
								for (int y = 0; y < jsonArray.length(); y++) {
									ResultData data_2 = new ResultData();
									JSONObject jsonObject = jsonArray
											.optJSONObject(y);
									data_2.one = jsonObject
											.optString("actual_fee");
									data_2.two = jsonObject
											.optString("favor_fee");
									data_2.name = jsonObject.optString("name");
									basicItems.add(data_2);
								}
								basicLists.add(basicItems);

								JSONArray jsonArray2 = detailList
										.getJSONArray("must");
								// Must rows are read the same way as basic rows, with
								// getJSONObject, which throws for an element that is not an
								// object.
								for (int x = 0; x < jsonArray2.length(); x++) {
									ResultData data_3 = new ResultData();
									JSONObject jsonObject_1 = jsonArray2
											.getJSONObject(x);
									data_3.one = jsonObject_1
											.optString("actual_fee");
									data_3.two = jsonObject_1
											.optString("favor_fee");
									data_3.name = jsonObject_1
											.optString("name");
									mustItems.add(data_3);
								}
								mustLists.add(mustItems);
								items.add(data);
							}
							// One refresh after the loop covers all cars appended by this
							// response.
							adapter.notifyDataSetChanged();
						} catch (JSONException e) {
							e.printStackTrace();
							// the cars read before the fault
							adapter.notifyDataSetChanged();
						}
					}
				});
	}

	private void initContentView() {
		listview = (ListView) findViewById(R.id.car_type_listview);
		listview.setAdapter(adapter);
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent it = new Intent(CarTypelListActivity.this, CarPriceActivity.class);
				// position indexes items, mustLists and basicLists alike, so the three lists must
				// have been filled together by the callback.
				it.putExtra("car_type", items.get(position));
				// The inner lists are cast to Serializable so they can go into the intent as
				// extras under the keys car_must and car_basic.
				it.putExtra("car_must", (Serializable)mustLists.get(position));
				it.putExtra("car_basic", (Serializable)basicLists.get(position));
				startActivity(it);
			}
		});
	}
}
