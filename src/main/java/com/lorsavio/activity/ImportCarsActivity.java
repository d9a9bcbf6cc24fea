/*
 * Lists car series for a single fixed brand and opens the style list for a tapped series. onCreate
 * creates an empty items list and its adapter, posts the request, and then attaches the adapter to
 * the list view. The callback turns each element of the JSON array into a BrandSerialData with
 * BrandSerialDataParser and appends it to items. A tap passes that row's serial_id and serial_name
 * to ImportCarTypelListActivity.
 */
package com.lorsavio.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.lorsavio.activity.base.BaseActivity;
import com.lorsavio.adapter.ImportCarsAdapter;
import com.lorsavio.carf.R;
import com.lorsavio.data.BrandSerialData;
import com.lorsavio.parser.BrandSerialDataParser;
import com.cyvalin.net.HttpHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 进口车列表
 *
 */
public class ImportCarsActivity extends BaseActivity {
	
	private List<BrandSerialData> items;
	
	private ListView listview;
	private ImportCarsAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.import_car);
		
		setCustomTitle(R.string.gridmenu_item3);
		
		items = new ArrayList<BrandSerialData>();
		adapter = new ImportCarsAdapter(this, items);
		doRequest();
		initContentView();
	}
	
	private void doRequest() {
		
		HashMap<String, Object> params = new HashMap<String, Object>();
		// The brand id is a fixed value, so this screen always requests the same brand.
		params.put("brand_id", "141");
		HttpHelper.doHttPostJSONAsync(this, "https://api.carquote.example/car/SerialListByBrandId2", params, 
				new HttpHelper.HttpCallBack(){
					@Override
					public void callback(String content) {
						try {
							JSONArray ja = new JSONArray(content);
							
							// A single parser instance handles every array element.
							BrandSerialDataParser par= new BrandSerialDataParser();
							
							for (int i=0; i<ja.length(); i++) {
								JSONObject jo = ja.optJSONObject(i);
								BrandSerialData data = par.parse(jo);
								items.add(data);
							}
							
							adapter.notifyDataSetChanged();
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
			
		});
	}
	
	private void initContentView() {
		
		listview = (ListView) findViewById(R.id.import_car_listview);
		listview.setAdapter(adapter);
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener(){

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				
				Intent it = new Intent(ImportCarsActivity.this, ImportCarTypelListActivity.class);
				// These keys must match the extras read in ImportCarTypelListActivity.onCreate.
				it.putExtra("serial_id", items.get(position).serial_id);
				it.putExtra("serial_name", items.get(position).serial_name);
				startActivity(it);
			}
			
			});
		
		}
	}
