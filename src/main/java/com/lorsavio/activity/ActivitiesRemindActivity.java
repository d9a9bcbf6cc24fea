/*
 * Loads a list of activities from the server and shows the first one as a header with image and
 * title, and the rest in a list. onCreate chooses the screen title from the "source" extra, then
 * initData posts an asynchronous request whose callback parses the "result" array into RemindData
 * objects. refreshAdapter splits those items between header and list, creates or updates the
 * adapter, and makes both the header and each row open ActivityDetailActivity with that item's
 * url.
 */
package com.lorsavio.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorsavio.activity.base.BaseActivity;
import com.lorsavio.adapter.ActivitiesRemindAdapter;
import com.lorsavio.carf.R;
import com.lorsavio.data.RemindData;
import com.lorsavio.utils.Utils;
import com.cyvalin.net.HttpHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 活动提醒
 * 
 */
public class ActivitiesRemindActivity extends BaseActivity {

	// 活动提醒更多布局
	private RelativeLayout titleLayout;
	// 活动图片
	private ImageView activityImg;
	// 活动标题
	private TextView titleView;
	// 活动列表
	private ListView remindListView;
	// 填充
	private ActivitiesRemindAdapter adapter;
	/**
	 * Collects every parsed item; the callback only appends to it and never clears it.
	 */
	private List<RemindData> datalist = new ArrayList<RemindData>();
	/**
	 * Holds only the items after the first, so list row positions index straight into this list.
	 */
	private List<RemindData> listItems;
	// 来源
	private String source = "";
	// 顶层链接
	private String titleLink = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_activities_remind);
		source = this.getIntent().getStringExtra("source");
		// Calling equals on the literal keeps this working when the launching intent has no
		// "source" extra and source is null.
		if ("Main".equals(source)) {
			setCustomTitle(R.string.gridmenu_item5);
		} else {
			setCustomTitle(R.string.activities_remind);
		}
		initView();
		initData();
	}

	private void initView() {
		titleLayout = (RelativeLayout) findViewById(R.id.activities_remind_layout);
		activityImg = (ImageView) findViewById(R.id.activities_remind_img);
		titleView = (TextView) findViewById(R.id.activities_remind_text);
		remindListView = (ListView) findViewById(R.id.activities_remind_list);
	}

	private void initData() {
		String url = "https://api.carapp.example/my/activityList";
		HttpHelper.doHttPostJSONAsync(this, url, null, new HttpHelper.HttpCallBack() {
			@Override
			public void callback(String content) {
				try {
					JSONArray ja = new JSONObject(content).optJSONArray("result");
					// The null check in the loop condition makes a response without a "result"
					// array run zero times; a response that is not a JSON object throws
					// JSONException, which is caught, and refreshAdapter is skipped.
					for (int i = 0;ja != null && i < ja.length();i++){
						RemindData data = new RemindData();
						data.id = ja.optJSONObject(i).optString("id");
						data.content = ja.optJSONObject(i).optString("activity_title");
						data.image = ja.optJSONObject(i).optString("activity_url");
						data.url = ja.optJSONObject(i).optString("activity_link");
						data.start_time = ja.optJSONObject(i).optString("start_time");
						data.end_time = ja.optJSONObject(i).optString("end_time");
						datalist.add(data);
					}
					refreshAdapter(datalist);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				
			}
		});
	}

	protected void refreshAdapter(List<RemindData> datalist) {
		listItems = new ArrayList<RemindData>();
		// 第一条作为顶部活动，其余放入列表
		for(int i = 0;i < datalist.size();i++){
		// Index 0 becomes the header. With three items, item 0 fills titleView, activityImg and
		// titleLink, while items 1 and 2 become listItems positions 0 and 1.
		if(i == 0){
		titleLink = datalist.get(i).url;
		titleView.setText(datalist.get(i).content);
		Utils.setImageView(this, activityImg, datalist.get(i).image);
		}else{
			listItems.add(datalist.get(i));
		}
		}
		// The adapter is created only on the first call; later calls hand the new list to
		// upDataList.
		if (adapter == null) {
			adapter = new ActivitiesRemindAdapter(this, listItems);
			remindListView.setAdapter(adapter);
		} else {
			adapter.upDataList(listItems);
		}
		remindListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The position indexes listItems, not datalist, because the header item was left
				// out of the list.
				RemindData data = listItems.get(position);
				Intent it = new Intent(ActivitiesRemindActivity.this,
						ActivityDetailActivity.class);
				it.putExtra("url", data.url);
				startActivity(it);
			}
		});
		// 设置活动链接
		titleLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent it = new Intent(ActivitiesRemindActivity.this,
						ActivityDetailActivity.class);
				it.putExtra("url", titleLink);
				startActivity(it);
			}
		});
	}

	@Override
	public void back(View v) {
		super.back(v);
	}
}
