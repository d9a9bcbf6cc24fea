/*
 * Searches car series by keyword and lists the results; the "type" intent extra goes with each
 * request and also picks the screen an item click opens. Type "0" opens CarTypelListActivity and
 * "1" opens DecorateListActivity, each with the row's serial_id and serial_name. Results are
 * parsed into items, the list instance the adapter holds, and the adapter is notified after each
 * change.
 */
package com.lorsavio.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import com.lorsavio.activity.base.BaseActivity;
import com.lorsavio.adapter.SearchCarsGridAdapter;
import com.lorsavio.carf.R;
import com.lorsavio.data.BrandSerialData;
import com.lorsavio.parser.BrandSerialDataParser;
import com.lorsavio.utils.Utils;
import com.cyvalin.net.HttpHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;

 /**
 * 搜索车型界面
 */
public class SearchActivity extends BaseActivity {
		private ListView listView;
		private SearchCarsGridAdapter adapter;
		private List<BrandSerialData> items;
		private EditText searchEt;
		private Button searchBt;
		/**
		 * Overwritten in initView by the intent extra, which is null if the extra is missing; with
		 * null, item clicks match no branch and do nothing.
		 */
		private String type= "0";
		
		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.import_car);
			initView();
			initData();
		}
		
		private void initView(){
			type = getIntent().getStringExtra("type");
			listView = (ListView) findViewById(R.id.import_car_listview);
			// The search field and button are looked up only after the custom title layout is
			// installed.
			initCustomActionBar(R.layout.layout_title_search, listener);
			searchEt = (EditText) findViewById(R.id.search_car_et);
			searchBt = (Button) findViewById(R.id.btn_title_search);
			searchBt.setOnClickListener(listener);
			// The adapter keeps this same list, so results must be changed in place and followed
			// by notifyDataSetChanged.
			items = new ArrayList<BrandSerialData>();
			adapter = new SearchCarsGridAdapter(SearchActivity.this, items);
			listView.setAdapter(adapter);
		}
		
		private void initData(){
			listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					if("0".equals(type)){
						Intent it = new Intent(SearchActivity.this,CarTypelListActivity.class);
						it.putExtra("serial_id", items.get(position).serial_id);
						it.putExtra("serial_name", items.get(position).serial_name);
						startActivity(it);
					}else if("1".equals(type)){
						Intent it = new Intent(SearchActivity.this, DecorateListActivity.class);//改装工具页面
						it.putExtra("serial_id", items.get(position).serial_id);
						it.putExtra("serial_name", items.get(position).serial_name);
						startActivity(it);
					}
				}
			});
		}
		/**
		 * 点击事件
		 */
		View.OnClickListener listener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				switch (v.getId()) {
				case R.id.btn_title_search:
					Utils.hideKeyboard(SearchActivity.this, searchBt);
					String key =searchEt.getText().toString();
					// Empty text sends nothing; the key is not trimmed, so spaces alone are still
					// sent.
					if(!TextUtils.isEmpty(key)){
						doRequest(key);
					}
					break;
				default:
					break;
				}
			}
		};
		
		private void doRequest(String key){
			Map<String, Object> params = new HashMap<String, Object>();
			params.put("keyword", key);
			params.put("type", type);
			HttpHelper.doHttPostJSONAsync(SearchActivity.this,"https://api.carservice.example/car/SerialListSearch", params, new HttpHelper.HttpCallBack() { 
				@Override
				public void callback(String content) {
					// Old rows are cleared and shown as cleared before parsing, so a failed parse
					// leaves an empty list rather than stale results.
					if(items != null && items.size()>0){
						items.clear();
						adapter.notifyDataSetChanged();
					}
					try {
						// The response must be a JSON array; any exception is only printed.
						JSONArray ja = new JSONArray(content);
						if(ja.length()>0){
							BrandSerialDataParser par = new BrandSerialDataParser();
							for(int i = 0 ; i < ja.length() ; i ++){
								BrandSerialData data = par.parse(ja.optJSONObject(i));
								items.add(data);
							}
							adapter.notifyDataSetChanged();
						}else{
							// An empty array shows a no-results toast.
							Toast.makeText(SearchActivity.this, "暂无搜搜结果", Toast.LENGTH_SHORT).show();
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});
		}
		
		/**返回*/
		@Override
		public void back(View v) {
			// Delegates to BaseActivity with no extra handling.
			super.back(v);
		}
}
