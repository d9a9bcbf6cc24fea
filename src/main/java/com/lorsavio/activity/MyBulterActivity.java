/*
 * Lists the user's butlers and opens BulterDetailActivity for the one tapped. onCreate sets the
 * layout and title, creates the item list, and calls initView. initView finds the list view,
 * starts the request, and then creates the adapter over items and attaches it. The callback parses
 * each element of dataList with BulterDataParser, appends the result to items, and notifies the
 * adapter.
 */
package com.lorsavio.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.lorsavio.activity.base.BaseActivity;
import com.lorsavio.adapter.MyBulterListAdapter;
import com.lorsavio.carf.R;
import com.lorsavio.data.BulterData;
import com.lorsavio.parser.BulterDataParser;
import com.lorsavio.utils.InfosUtils;
import com.cyvalin.net.HttpHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**我的管家
 */
public class MyBulterActivity extends BaseActivity {
	
	private ListView myBulterList;
	private List<BulterData> items;
	private MyBulterListAdapter adapter;
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_bulter_activity);
		setCustomTitle(R.string.my_butler);
		
		items = new ArrayList<BulterData>();
		
		initView();
	}

	private void initView() {
		myBulterList = (ListView) findViewById(R.id.my_bulter_list);
		String userId = InfosUtils.getUserID(this);
		// The request starts before the adapter exists; the callback's notifyDataSetChanged relies
		// on the response arriving after the adapter below is created.
		getData(userId);
		adapter = new MyBulterListAdapter(this, items);
		myBulterList.setAdapter(adapter);
		
		myBulterList.setOnItemClickListener(new AdapterView.OnItemClickListener(){

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent it=new Intent(MyBulterActivity.this,BulterDetailActivity.class);  
	         	
		         // The butler id is looked up by the tapped position in items, which holds rows in
		         // response order, and "type" is always sent as the string "0".
		         it.putExtra("bulter_id", items.get(position).id);
		         it.putExtra("type", "0");
		         startActivity(it); 
			}});
	}

	private void getData(String userId) {
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("user_id", userId);
		HttpHelper.doHttPostJSONAsync(this, "https://api.autolend.example/keeper/MyKeeperList", params, new HttpHelper.HttpCallBack() {
			@Override
			public void callback(String content) {
				try {
					// Any failure, including a missing dataList, is caught as a generic Exception
					// and printed. Rows appended before the failure stay in items, but the adapter
					// is not notified.
					JSONArray ja = new JSONObject(content).getJSONArray("dataList");
					BulterDataParser par = new BulterDataParser();

					for (int i = 0; i < ja.length(); i++) {
						BulterData data = par.parse(ja.optJSONObject(i));
						

						items.add(data);

					}
					adapter.notifyDataSetChanged();

				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		});
		
	}

}
