/*
 * Shows comments about one butler: it posts the butler id, the current time and a record count,
 * then parses the dataList array of the JSON reply into comment rows. The list and adapter are set
 * up before the request, so the callback finds items and adapter ready.
 */
package com.lorsavio.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.lorsavio.activity.base.BaseActivity;
import com.lorsavio.adapter.CommentListAdapter;
import com.lorsavio.carf.R;
import com.lorsavio.data.CommentData;
import com.lorsavio.parser.CommentDataParser;
import com.cyvalin.net.HttpHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BulterCommentsListActivity extends BaseActivity {

	private CommentListAdapter adapter;
	private List<CommentData> items;
	private ListView listview;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bulter_comments_list);
		setCustomTitle(R.string.bulter_pingjia);
		initContentView();
		doRequest();
	}

	private void doRequest() {
		String id = getIntent().getStringExtra("bulter_id");
		// The caller's comment count, 0 when absent, is capped at 10 before being sent as
		// record_count; e.g. 25 becomes 10, while 4 stays 4.
		int cnum = getIntent().getIntExtra("comment_num", 0);
		if(cnum>10) {
			cnum=10;
		}
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("keeper_id", id);
		// The current epoch milliseconds, sent as a decimal string.
		params.put("appraise_time", ""+System.currentTimeMillis());
		params.put("record_count",""+cnum);
		HttpHelper.doHttPostJSONAsync(this, "https://api.carservice.example/keeper/KeeperAppraiseListNew", params, new HttpHelper.HttpCallBack() {

			@Override
			public void callback(String content) {
				JSONArray ja;
				try {
					ja = new JSONObject(content).optJSONArray("dataList");
					CommentData data;
					CommentDataParser par = new CommentDataParser();
					// optJSONArray gives null when dataList is missing or not an array; the null
					// check in the loop condition then adds no rows, and the adapter is still
					// notified.
					for (int i = 0; ja != null && i < ja.length(); i++) {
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

	private void initContentView() {
		items = new ArrayList<CommentData>();
		adapter = new CommentListAdapter(this, items);
		listview = (ListView) findViewById(R.id.bulter_comments_listview);
		listview.setAdapter(adapter);
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
				Intent it = new Intent(BulterCommentsListActivity.this, CarPriceActivity.class);
				// Passes the tapped CommentData under the car_type key.
				it.putExtra("car_type", items.get(position));
				startActivity(it);
				
			}
		});
	}

}
