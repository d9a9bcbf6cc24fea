/*
 * Shows two fixed message rows, an activity reminder and a service reminder, each with a time
 * taken from the server. initContentView builds the adapter over msgList and sets up the click
 * routing. initData then posts the user id, and the callback appends both rows and notifies the
 * adapter. The row's position decides which detail screen opens.
 */
package com.lorsavio.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.lorsavio.activity.base.BaseActivity;
import com.lorsavio.adapter.MyMessageAdapter;
import com.lorsavio.carf.R;
import com.lorsavio.data.MsgData;
import com.lorsavio.utils.InfosUtils;
import com.cyvalin.net.HttpHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MyMessageActivity extends BaseActivity {
	private ListView msgListView;
	/**
	 * Initialised at declaration so the adapter can wrap it before any response arrives. Rows are
	 * appended in place, and the field is never reassigned.
	 */
	private List<MsgData> msgList = new ArrayList<MsgData>();
	private MyMessageAdapter adapter;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_my_message);
		setCustomTitle(R.string.my_message);
		// Must run before initData, because the response callback calls
		// adapter.notifyDataSetChanged and needs the adapter built here.
		initContentView();
		initData();
	}
	
	private void initData() {
		String userId = InfosUtils.getUserID(this);
		getMessage(userId);
	}
	
	/**
	 * 获取用户消息
	 * @param userId 用户id
	 */
	private void getMessage(String userId) {
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("user_id", userId);
		HttpHelper.doHttPostJSONAsync(this, "https://api.carservice.example/my/message_new", params, new HttpHelper.HttpCallBack() {
			
			@Override
			public void callback(String content) {
				try {
					JSONObject jo = new JSONObject(content);
					JSONObject dataList = jo.optJSONObject("dataList");
					// A missing or non-object "dataList" becomes an empty object. Both times then
					// read as empty strings, and the two rows are still added.
					if (dataList == null) {
						dataList = new JSONObject();
					}
					String activityWarnTime = dataList.optString("activity_warn_time");
					String keeperServiceTime = dataList.optString("keeper_service_time");
					MsgData data1 = new MsgData();
					data1.content="";
					data1.title = getResources().getString(R.string.activities_remind);
					data1.time =activityWarnTime;
					// Appended first, so it sits at position 0, which the click listener routes to
					// ActivitiesRemindActivity.
					msgList.add(data1);
					
					MsgData data2 = new MsgData();
					data2.content="";
					data2.title = getResources().getString(R.string.activities_remind_service);
					data2.time =keeperServiceTime;
					msgList.add(data2);
					
					adapter.notifyDataSetChanged();
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}
	
	/**初始化list数据*/
	private void initContentView() {
		msgListView = (ListView)findViewById(R.id.my_msg_content_listView);
		// On this call from onCreate, adapter is null, so the adapter is created over msgList. The
		// callback fills that same list, so notifying the adapter is enough to show the rows.
		if(adapter==null){
			adapter = new MyMessageAdapter(this, msgList);
			msgListView.setAdapter(adapter);
		}else{
			adapter.upDataList(msgList);
		}
		msgListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if(position == 0){
					Intent it = new Intent(MyMessageActivity.this,ActivitiesRemindActivity.class);
					startActivity(it);
				}else{
					Intent it = new Intent(MyMessageActivity.this,BulterMessageActivity.class);
					startActivity(it);
				}
			}
		});
	}
	
	/**
	 * 返回
	 */
	@Override
	public void back(View v) {
		super.back(v);
	}

}
