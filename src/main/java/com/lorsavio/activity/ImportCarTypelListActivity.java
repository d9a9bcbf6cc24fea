/*
 * Lists the car styles of one series with each style's insurance breakdown, and opens
 * ImportCarPriceActivity for a tapped style. onCreate reads the series id and name from the
 * intent, creates the empty lists and the adapter, posts serial_id, and then wires the list view.
 * The response callback appends one CarData to items for each style, plus that style's basic and
 * must insurance lists to basicLists and mustLists. The click handler uses the tapped position to
 * index all three lists.
 */
package com.lorsavio.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.lorsavio.activity.base.BaseActivity;
import com.lorsavio.adapter.ImportCarTypeListAdapter;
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

/**
 * 车型列表
 *
 */
public class ImportCarTypelListActivity extends BaseActivity {
	
	/**
	 * Sent as the only request parameter; it comes from the intent extra put by
	 * ImportCarsActivity.
	 */
	private String serial_id;
	private String title;
	
	/**
	 * Rows shown by the adapter; a CarData is appended only after both of its insurance lists have
	 * been read.
	 */
	private List<CarData> items;
	
	private ListView listview;
	private ImportCarTypeListAdapter adapter;
	
	/**
	 * Scratch holder for the basic array of the car being parsed; after the loop it refers only to
	 * the last car's array.
	 */
	private JSONArray jsonArray;
	private List<ResultData> basicItems;
	private List<ResultData> mustItems;
	
	/**
	 * Row i of basicLists and mustLists belongs to items row i; the click handler indexes
	 * all three by the same position.
	 */
	private List<List<ResultData>> basicLists;
	private List<List<ResultData>> mustLists;
	private String actual_fee;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.car_type_list);

		// These extra keys must match the ones ImportCarsActivity puts.
		serial_id = getIntent().getStringExtra("serial_id");
		title = getIntent().getStringExtra("serial_name");
		
		setCustomTitle(title);
		
		items = new ArrayList<CarData>();
		basicLists = new ArrayList<List<ResultData>>();
		mustLists = new ArrayList<List<ResultData>>();
		
		// The adapter is built over items before the request, so the callback only has to fill
		// items and call notifyDataSetChanged.
		adapter = new ImportCarTypeListAdapter(this, items);
		doRequest();
		initContentView();
	}
	
	private void doRequest() {
		
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("serial_id", serial_id);
		
		HttpHelper.doHttPostJSONAsync(this, "https://api.carquote.example/car/CarInfoListBySerialId", params, 
				new HttpHelper.HttpCallBack(){
					@Override
					public void callback(String content) {
						try {
							// The body must be a top-level JSON array; any other shape throws
							// straight into the catch with no rows added.
							JSONArray ja = new JSONArray(content);
							
							for (int i=0; i<ja.length(); i++) {
								CarData data = new CarData();
								JSONObject jo = ja.optJSONObject(i);
								
								// optString returns "" for a missing key, so these CarData string
								// fields are never null.
								data.pic = jo.optString("serial_image");
								data.type_id = jo.optString("style_id");
								data.type_name = jo.optString("name");
								data.class_name = jo.optString("class_name");
								data.type_year = jo.optString("product_year");
								data.standard_price = jo.optString("guide_price");
								data.buy_price = jo.optString("tiche_price");
								data.local_price = jo.optString("local_low_price");
								data.outer_price = jo.optString("remote_low_price");
								data.serial_name=jo.optString("serial_name");
								data.color_comment=jo.optString("color_comment");
								data.brief=jo.optString("brief");
								
								// Any value other than "1", including a missing key (which reads
								// as ""), leaves isTitle false.
								String tag = jo.optString("show_class_name"); //1为有标示 0为没有
								if(tag.equals("1")){
									data.isTitle=true;
								}else{
									data.isTitle=false;
								}
								
								// getJSONObject throws when ext_fee or baoxian is missing, which
								// ends parsing of the whole response; rows already added stay and
								// are shown.
								JSONObject extFee = jo.getJSONObject("ext_fee");
							    data.all_ext_fee=extFee.optString("all_ext_fee");
							    data.gouzhishui=extFee.optString("gouzhishui");
							    data.shangpaifei=extFee.optString("shangpaifei");
							
							   JSONObject insurance = extFee.getJSONObject("baoxian");
							   data.actual_fee = insurance.optString("actual_fee");
							
							   // The insurance lists sit three levels down, under ext_fee, then
							   // baoxian, then detail_list.
							   JSONObject detailList = insurance.getJSONObject("detail_list");
							   
							   // basicItems and mustItems are replaced per car, so each car
							   // gets its own insurance lists rather than sharing one.
							   jsonArray = detailList.getJSONArray("basic");
							   basicItems = new ArrayList<ResultData>();
							   mustItems = new ArrayList<ResultData>();
							   
							   
							   // Each entry maps to ResultData with one = actual_fee, two =
							   // favor_fee, and the entry's name.
							   for(int y=0; y<jsonArray.length(); y++) {
								   ResultData data_res = new ResultData();
								   JSONObject jsonObject = jsonArray.optJSONObject(y);
								   
								   data_res.one=jsonObject.optString("actual_fee");
								   data_res.two=jsonObject.optString("favor_fee");
								   data_res.name=jsonObject.optString("name");
								   
								   basicItems.add(data_res);
							   }
							   
							   // The basic list is added before must is read; if must is missing
							   // the exception leaves basicLists one entry longer than mustLists and
							   // items.
							   basicLists.add(basicItems);
							   //必选险
							   JSONArray jsonArray2=detailList.getJSONArray("must");
							   for(int x=0; x<jsonArray2.length(); x++) {
								   ResultData data_res = new ResultData();
								   // Unlike the basic loop, this uses getJSONObject, so a
								   // non-object entry in must throws and ends parsing.
								   JSONObject jsonObject = jsonArray2.getJSONObject(x);
								   
								   data_res.one=jsonObject.optString("actual_fee");
								   data_res.two=jsonObject.optString("favor_fee");
								   data_res.name=jsonObject.optString("name");
								   
								   mustItems.add(data_res);
							   }
							   mustLists.add(mustItems);
							   
							   // Because items is appended last, matching rows keep the same
							   // index. Example: if car 2 of 3 lacks must, items and mustLists
							   // hold 1 entry and basicLists holds 2; position 0 still lines up
							   // because the extra entry is at the end.
							   items.add(data);
							}
							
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
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener(){

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent it = new Intent(ImportCarTypelListActivity.this, ImportCarPriceActivity.class);
				it.putExtra("car_type", items.get(position));
				// The cast selects the Serializable overload of putExtra; the lists are ArrayLists
				// built in the callback.
				it.putExtra("car_must", (Serializable)mustLists.get(position));
				it.putExtra("car_basic", (Serializable)basicLists.get(position));
				startActivity(it);
			}
			
		});
	}
	
	

}
