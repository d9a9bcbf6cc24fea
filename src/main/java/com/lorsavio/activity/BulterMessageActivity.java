/*
 * Lists keeper notices for the logged-in user. initView binds the ListView to an adapter over the
 * shared `items` list, then calls getData. getData posts the user id and appends one map per
 * "dataList" entry, keyed by the names in `item`. It then notifies the adapter, so the rows appear
 * without a new adapter.
 */
package com.lorsavio.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.lorsavio.activity.base.BaseActivity;
import com.lorsavio.adapter.BulterMessageAdapter;
import com.lorsavio.carf.R;
import com.lorsavio.utils.InfosUtils;
import com.cyvalin.net.HttpHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BulterMessageActivity extends BaseActivity {

	private ListView contentLv;

	private BulterMessageAdapter adapter;

	/**
	 * Owned by this activity and also handed to the adapter, so additions here show up after
	 * notifyDataSetChanged.
	 */
	private List<Map<String, Object>> items = new ArrayList<Map<String, Object>>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.layout_my_message);
		setCustomTitle(R.string.activities_remind_service);

		initView();
	}

	/**
	 * Key names shared by the adapter and the map building below; item[0]..item[3] line up with
	 * the JSON fields of the same names.
	 */
	private String[] item = new String[] { "create_time", "content", "title",
			"name" };

	private void initView() {
		contentLv = (ListView) findViewById(R.id.my_msg_content_listView);

		adapter = new BulterMessageAdapter(this, items,item);
		contentLv.setAdapter(adapter);

		getData();
	}

	private void getData() {
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("user_id", InfosUtils.getUserID(this));

		HttpHelper.doHttPostJSONAsync(this,
				"https://api.carbutler.example/my/keeper_notice", params,
				new HttpHelper.HttpCallBack() {
					@Override
					public void callback(String content) {
						try {
							JSONObject resultJO = new JSONObject(content);
							JSONArray ja = resultJO.optJSONArray("dataList");
							JSONObject jo1 = null;
							// A missing "dataList" makes ja null, and the list stays empty.
							for (int i = 0; ja != null && i < ja.length(); i++) {
								jo1 = ja.optJSONObject(i);

								Map<String, Object> map = new HashMap<String, Object>();
								// optString gives "" for an absent field, so every map always has
								// all four keys.
								map.put(item[0], jo1.optString("create_time"));
								map.put(item[1], jo1.optString("content"));
								map.put(item[2], jo1.optString("title"));
								map.put(item[3], jo1.optString("name"));
								
								items.add(map);
							}
							adapter.notifyDataSetChanged();
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});
	}

	/**
	 * Only delegates to the base class.
	 */
	@Override
	public void back(View v) {
		super.back(v);
	}

}
