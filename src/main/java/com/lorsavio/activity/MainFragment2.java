/*
 * Lists "butlers": the list adapter is bound to an empty list first, then an asynchronous POST
 * fills that same list and refreshes the adapter. Tapping a row opens the detail screen with that
 * row's id.
 */
package com.lorsavio.activity;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.lorsavio.adapter.BulterListAdapter;
import com.lorsavio.carf.R;
import com.lorsavio.data.BulterData;
import com.lorsavio.parser.BulterDataParser;
import com.cyvalin.net.HttpHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MainFragment2 extends Fragment {
	
	private TextView tip ;
	private List<BulterData> items;
	private BulterListAdapter adapter;
	private ListView listview ;
	
	/**
	 * 用于Activity中ViewPage的page的产生
	 */
	public static MainFragment2 newInstance() {
		MainFragment2 f = new MainFragment2();
		return f;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		View root = inflater.inflate(R.layout.fragment_main2, container, false);
		// The list must exist before initContentView, because the adapter holds this same instance
		// and the callback adds to it.
		items = new ArrayList<BulterData>();
		initContentView(root);
		// Called after initContentView so that adapter is already set when the callback runs.
		doRequest();
		return root;
	}
	
	private void doRequest(){
		HttpHelper.doHttPostJSONAsync(getActivity(), "https://api.carservice.example/keeper/KeeperList", null, new HttpHelper.HttpCallBack() {
			
			@Override
			public void callback(String content) {
				try {
					JSONObject jo = new JSONObject(content);
					// optJSONArray yields null for a missing "dataList", and the loop condition
					// then adds nothing.
					JSONArray ja = jo.optJSONArray("dataList");
					BulterDataParser par = new BulterDataParser();
					for(int i=0;ja != null && i<ja.length();i++){
						BulterData data = par.parse(ja.optJSONObject(i));
						items.add(data);
					}
					
					// The adapter shares items, so this is all that is needed to show the new
					// rows.
					adapter.notifyDataSetChanged();
					
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}
	private void initContentView(View root){
		tip  = (TextView) root.findViewById(R.id.roll_tip);
		tip.setText(R.string.tip_bulter_list);
		adapter = new BulterListAdapter( getActivity(),items);
		listview = (ListView) root.findViewById(R.id.bulter_list);
		listview.setAdapter(adapter);
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent it = new Intent(getActivity(),BulterDetailActivity.class);
				it.putExtra("bulter_id",
						items.get(position).id);
				// Passes the type as the string "0".
				it.putExtra("type", "0");
		
				startActivity(it);

			}
		});
	}
	

}
