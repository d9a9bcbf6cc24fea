/*
 * Shows the price breakdown for one car style passed in as a serialized CarData, together with a
 * list of keepers fetched for that style. The ListView header carries the car image, names,
 * formatted prices and a collapsible panel with fee figures and an insurance list. That insurance
 * list combines the "car_must" items in front of the "car_basic" items from the intent. doRequest
 * posts the style id, user id and device id, and adds each parsed BulterData to items, which the
 * list adapter already wraps. The expansion icon's clicks are handled by onClick, which toggles
 * the panel.
 */
package com.lorsavio.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.lorsavio.activity.base.BaseActivity;
import com.lorsavio.adapter.CalculationResultAdapter;
import com.lorsavio.adapter.CarPriceBulterListAdapter;
import com.lorsavio.carf.R;
import com.lorsavio.data.BulterData;
import com.lorsavio.data.CarData;
import com.lorsavio.data.ResultData;
import com.lorsavio.parser.BulterDataParser;
import com.lorsavio.utils.InfosUtils;
import com.lorsavio.utils.Utils;
import com.cyvalin.net.HttpHelper;
import com.cyvalin.views.MyListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class CarPriceActivity extends BaseActivity implements View.OnClickListener {


	private CarData data;
	private TextView	mPrice_number;
	private TextView	mPurchase_tax_number;
	private TextView	mInspection_shangpai_number;
	private TextView	mEstimate_price_number;
	private ImageView	mExpansion_icon;
	/**
	 * Starts false, so the panel begins closed.
	 */
	private boolean		isExpanded;
	private ScrollView	mSv_is_gone;
	private ListView	list;
	private MyListView	basicLv;
	private List<BulterData> items;
	private View view_line;
	private CarPriceBulterListAdapter adapter;
	private CalculationResultAdapter insuranceAdapter;
	private ArrayList<ResultData> mustItems;
	private ArrayList<ResultData> insuranceItems;
	private String car_actual_all;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.car_price);
		data = (CarData) getIntent().getSerializableExtra(
				"car_type");
		// All three extras must be present: getSerializableExtra returns null when one is absent,
		// and the loop below or the reads of data would then throw.
		mustItems = (ArrayList<ResultData>) getIntent().getSerializableExtra("car_must");
		insuranceItems = (ArrayList<ResultData>) getIntent().getSerializableExtra("car_basic");
		// Inserting each item at index 0 reverses the must items in front of the basic ones. Must
		// [M1, M2] and basic [B1] become [M2, M1, B1].
		for (int i = 0; i < mustItems.size(); i++) {
			insuranceItems.add(0, mustItems.get(i));
		}

		insuranceAdapter = new CalculationResultAdapter(this, insuranceItems);
		// The estimate label shows actual_fee unformatted, unlike the prices in the header.
		car_actual_all = data.actual_fee;
		items = new ArrayList<BulterData>();
		adapter = new CarPriceBulterListAdapter(this, items, data);
		// The adapter already wraps items, so the callback's notifyDataSetChanged is enough even
		// if the reply arrives after initContentView binds it.
		doRequest();
		initContentView();
		//展开栏 相应的控件赋值
		mPrice_number.setText(data.all_ext_fee);
		mPurchase_tax_number.setText(data.gouzhishui);
		mInspection_shangpai_number.setText(data.shangpaifei);
		mEstimate_price_number.setText(car_actual_all);
	}

	private void doRequest()
	{
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("style_id", data.type_id);
		params.put("user_id", InfosUtils.getUserID(this));
		params.put("local_id", Utils.getDeviceID());
		HttpHelper.doHttPostJSONAsync(this,
				"https://api.carapp.example/car/KeeperListByCarStyleId", params, new HttpHelper.HttpCallBack()
		{
			@Override
			public void callback(String content)
			{
				try
				{
					JSONArray ja = new JSONArray(content);
					BulterDataParser par = new BulterDataParser();
					for (int i = 0; i < ja.length(); i++)
					{
						BulterData data = par.parse(ja.optJSONObject(i));
						items.add(data);
					}
					adapter.notifyDataSetChanged();
				}
				catch (JSONException e)
				{
					e.printStackTrace();
				}
			}
		});
	}

	private void initContentView()
	{
		setCustomTitle(data.serial_name);
		TextView tip = (TextView) findViewById(R.id.roll_tip);
		// The tip is filled with the 5000 value and then hidden straight away.
		tip.setText(getResources().getString( R.string.message_ing, 5000));
		tip.setVisibility(View.GONE);
		LinearLayout header = (LinearLayout) getLayoutInflater().inflate(
				R.layout.header_car_price, null);
		String isShow = data.is_show_priceinfo;
		ImageView img = (ImageView) header.findViewById(R.id.car_info_item_image);
		LinearLayout infoLy = (LinearLayout) header
				.findViewById(R.id.tv_total_price_detail_ly);
		RelativeLayout yuanRy = (RelativeLayout) header.findViewById(R.id.tv_yuan_ry);
		Utils.setImageView(this, img, data.pic);
		view_line = header.findViewById(R.id.view_line);
		TextView type = (TextView) header.findViewById(R.id.car_info_item_type_name);
		type.setText(data.serial_name);
		TextView classinfo = (TextView) header.findViewById(R.id.car_info_item_class_info);
		classinfo.setText(data.type_name);
		TextView lowest = (TextView) header.findViewById(R.id.car_price_lowest);
		lowest.setText(Utils.formatNumber(data.local_price));
		TextView std = (TextView) header.findViewById(R.id.car_price_standard);
		std.setText(Utils.formatNumber(data.standard_price));
		TextView rdtv = (TextView) header.findViewById(R.id.car_price_remind_tv);
		rdtv.setText(data.color_comment);

		mPrice_number = (TextView) header.findViewById(R.id.tv_price_number);
		mPurchase_tax_number = (TextView) header.findViewById(R.id.tv_purchase_tax_number);
		mInspection_shangpai_number = (TextView) header.findViewById(R.id.tv_inspection_shangpai_number);
		mEstimate_price_number = (TextView) header.findViewById(R.id.tv_estimate_price_number);
		mExpansion_icon = (ImageView) header.findViewById(R.id.iv_expansion_icon);
		mExpansion_icon.setOnClickListener(this);
		mSv_is_gone = (ScrollView) header.findViewById(R.id.sv_is_gon);
		basicLv = (MyListView) header.findViewById(R.id.basic_insurance_list);
		list = (ListView) findViewById(R.id.car_price_bulter_listview);
		//判断是否显示裸车价
		if ("1".equals(isShow)) {
			infoLy.setVisibility(View.GONE);
			yuanRy.setVisibility(View.GONE);
		} else {
			infoLy.setVisibility(View.VISIBLE);
			yuanRy.setVisibility(View.VISIBLE);
		}
		// The header goes in before the adapter is set, which older ListView versions require.
		list.addHeaderView(header);
		list.setAdapter(adapter);
	}

	@Override
	public void onClick(View v) {
		// isExpanded true means the insurance panel is open; the adapter is bound when it first opens
		// and again on each later opening.
		if (v == mExpansion_icon ) {
			if (isExpanded) {
				mSv_is_gone.setVisibility(View.GONE);
				isExpanded = false;
				// Closing hides the panel, restores the collapsed icon and shows the divider
				// again. Opening hides the divider with INVISIBLE, which keeps its space in the
				// layout.
				mExpansion_icon.setImageResource(R.drawable.zuidijia_xiala1_bt_android);
				view_line.setVisibility(View.VISIBLE);

			} else {
				isExpanded = true;
				mExpansion_icon.setImageResource(R.drawable.zuidijia_xiala2_bt_android);
				mSv_is_gone.setVisibility(View.VISIBLE);
				basicLv.setAdapter(insuranceAdapter);
				view_line.setVisibility(View.INVISIBLE);
			}
		}
	}
}
