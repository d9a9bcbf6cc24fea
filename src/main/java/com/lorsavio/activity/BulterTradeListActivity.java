/*
 * Shows a keeper's trade records. onCreate runs initContentView before doRequest because the
 * response callback appends to `items` and refreshes the adapter created there. The request asks
 * for at most ten records, older than the current time. Tapping a row opens CarPriceActivity with
 * that row's TradeData.
 */
package com.lorsavio.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.lorsavio.activity.base.BaseActivity;
import com.lorsavio.adapter.TradeListAdapter;
import com.lorsavio.carf.R;
import com.lorsavio.data.TradeData;
import com.lorsavio.parser.TradeDataParser;
import com.cyvalin.net.HttpHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BulterTradeListActivity extends BaseActivity{
	private ListView listview;
	private TradeListAdapter adapter;
	private List<TradeData> items;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bulter_trade_list);
		setCustomTitle(R.string.trade_records);
		
		
		initContentView();
		doRequest();
	}
	
	private void doRequest(){
		String id = getIntent().getStringExtra("bulter_id");
		// Defaults to 0 when no "trade_num" extra is present; larger counts are capped, so 25
		// becomes 10 while 4 stays 4.
		int cnum = getIntent().getIntExtra("trade_num", 0);
		if(cnum > 10){
			cnum = 10;
		}
		HashMap<String,Object> params = new HashMap<String, Object>();
		params.put("keeper_id",id);
		// Current time in milliseconds, sent as a decimal string.
		params.put("deal_time", "" + System.currentTimeMillis());
		params.put("record_count", "" + cnum);
		HttpHelper.doHttPostJSONAsync(this, "https://api.carbutler.example/keeper/KeeperDealListNew2", params, new HttpHelper.HttpCallBack() {
			
			@Override
			public void callback(String content) {
				try {
					JSONObject jo = new JSONObject(content);
					JSONArray ja = jo.optJSONArray("dataList");
					TradeData data; 
					TradeDataParser par = new TradeDataParser(); 
					// A null "dataList" adds nothing; each entry is parsed by the one shared
					// parser.
					for(int i=0;ja != null && i<ja.length();i++){
						data = par.parse(ja.optJSONObject(i));
						items.add(data);
					}
					adapter.notifyDataSetChanged();
				} catch (JSONException e) {
					e.printStackTrace();
				}
				
			}
		});
	}
	
	
	
	private void initContentView(){
		items = new ArrayList<TradeData>();
		adapter = new TradeListAdapter(this, items);
		listview = (ListView)findViewById(R.id.bulter_trade_listview);
		listview.setAdapter(adapter);
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent it = new Intent(BulterTradeListActivity.this, CarPriceActivity.class);
				// Position indexes `items` directly, because the adapter was built on that same
				// list.
				it.putExtra("car_type", items.get(position));
				startActivity(it);
				
			}
		});
	}
}
