/*
 * Lists the car series of one brand and opens the decoration list for the series the user taps.
 * onCreate starts the request before initContentView creates the adapter, so the response callback
 * relies on the adapter already existing by the time it runs. The callback parses a JSON array
 * into the shared items list, refreshes the adapter and hides the progress bar.
 */
package com.lorsavio.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.lorsavio.adapter.DecorationCarListAdapter;
import com.lorsavio.carf.R;
import com.lorsavio.data.BrandSerialData;
import com.lorsavio.parser.BrandSerialDataParser;
import com.cyvalin.net.HttpHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class DecorationCarListActivity extends Activity {
	
	private ProgressBar pb;
	private ListView listview;
	/**
	 * Filled only by the request callback; the click handler reads it by position, so positions
	 * match the adapter's rows.
	 */
	private List<BrandSerialData> items;
	private DecorationCarListAdapter adapter;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_decoration_car_list);
		pb = (ProgressBar) findViewById(R.id.decoration_car_list_progress);
		items = new ArrayList<BrandSerialData>();
		doRequest();
		initContentView();
	}
	
	private void doRequest() {
		// The progress bar stays visible until the callback runs, and it is hidden on both a
		// successful parse and a JSON error.
		pb.setVisibility(View.VISIBLE);
        // A missing "brand_id" extra is sent as a null value.
        String brand_id = getIntent().getStringExtra("brand_id");//传brand_id参数过来
        
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("brand_id", brand_id);
        HttpHelper.doHttPostJSONAsyncNoPD(this, "https://api.carquote.example/car/SerialListByBrandId2", params, new HttpHelper.HttpCallBack() {
            @Override
            public void callback(String content) {
                try {
                    JSONArray ja = new JSONArray(content);
                    BrandSerialDataParser par = new BrandSerialDataParser();
                    for (int i = 0; i < ja.length(); i++) {
                        BrandSerialData data = par.parse(ja.optJSONObject(i));
                        items.add(data);
                    }
                    adapter.notifyDataSetChanged();
                    pb.setVisibility(View.GONE);
                } catch (JSONException e) {
                	pb.setVisibility(View.GONE);
                    e.printStackTrace();
                }
            }
        });
    }
	
	private void initContentView() {
		listview = (ListView) findViewById(R.id.decoration_car_list_listview);
		adapter = new DecorationCarListAdapter(this, items);
		listview.setAdapter(adapter);
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// Hands the tapped series' serial_id and serial_name to DecorateListActivity as
				// extras.
				Intent it = new Intent(DecorationCarListActivity.this,DecorateListActivity.class);
				it.putExtra("serial_id", items.get(position).serial_id);
				it.putExtra("serial_name", items.get(position).serial_name);
				startActivity(it);
				
			}
		});
	}
	
	/**
	 * Routes the layout's back action through onBackPressed, so both paths play the same closing
	 * animation.
	 */
	public void back(View v){
		onBackPressed();
	}
	
    public void onBackPressed() {
        super.onBackPressed();
        // No enter animation is given (0), and the current screen leaves with right_drawer_close.
        overridePendingTransition(0, R.anim.right_drawer_close);
    }

}
