/*
 * Shows a butler's trade records in a list split into three service-type tabs. onCreate builds the
 * adapter over items, wires the views and selects the car tab. Each tab method recolors the three
 * tabs and calls doRequestData with that tab's type code. doRequestData empties the list, stores
 * the type in mType and posts an asynchronous request. The callback ignores answers whose type no
 * longer matches mType and otherwise parses dataList into items. The butler id and row count come
 * from the launching Intent.
 */
package com.lorsavio.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorsavio.activity.base.BaseActivity;
import com.lorsavio.adapter.MyDealRecordAdapter;
import com.lorsavio.carf.R;
import com.lorsavio.data.DealRecordInsuranceData;
import com.cyvalin.net.HttpHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @ClassName: MyDealRecordActivity
 * @Description: 管家 交易记录 页面
 */
public class MyDealRecordActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Type codes sent as service_type and kept in mType for the check on late answers.
	 */
	public static final String					CAR			= "10";										// 车辆
	public static final String					INSURANCE	= "20";										// 保险
	public static final String					DECORATE	= "30";										// 装饰
	private RelativeLayout						mDeal_record_car;									// 车辆
	private RelativeLayout						mDeal_record_insurance;								// 保险
	private RelativeLayout						mDeal_record_decorate;								// 装饰
	private TextView							mTv_deal_record_car;								// 车辆
	private TextView							mTv_deal_record_insurance;							// 保险
	private TextView							mTv_deal_record_decorate;							// 装饰
	/**
	 * Underlines; unselected ones take the same grey resource as the tab bars.
	 */
	private View								v_record_car_line;									// 车辆 下划线
	private View								v_record_decorate_line;								// 装饰 下划线
	private View								v_record_insurance_line;							// 保险 下划线
	private ListView							mLv_deal_record;									// 列表
	/**
	 * Rows for the current tab; given to the adapter in onCreate, cleared by doRequestData and
	 * refilled by its callback.
	 */
	private List<DealRecordInsuranceData>		items;
	private MyDealRecordAdapter					mDatRecordAdapter;
	/**
	 * Type of the latest request; the callback compares the type it captured against it.
	 */
	private String								mType;												// 当前服务类型

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_deal_record_activity);
		items = new ArrayList<DealRecordInsuranceData>();
		// Built before initView and isFocusCar, because the first request calls
		// notifyDataSetChanged on it.
		mDatRecordAdapter = new MyDealRecordAdapter(this, items);
		initView();
		// The car tab is shown first, and selecting it starts the first request.
		isFocusCar();
	}

	/**
	 * @param type 服务类型
	 * @Title: doRequestData
	 * @Description: 请求数据
	 */
	private void doRequestData(final String type) {
		mType = type;
		// Clearing before the request makes the previous tab's rows disappear at once, and they
		// stay gone if the request fails.
		if (items != null) {
			items.clear();
			mDatRecordAdapter.notifyDataSetChanged();
		}

		String id = getIntent().getStringExtra("bulter_id");
		// The row count comes from trade_num, 0 when absent; example: 12 is capped to 10, 7 stays
		// 7.
		int cnum = getIntent().getIntExtra("trade_num", 0);
		// 最多请求 10 条
		if (cnum > 10) {
			cnum = 10;
		}

		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("keeper_id", id);// 管家 ID
		// Values are sent as text; appraise_time is the current time in milliseconds.
		params.put("appraise_time", "" + System.currentTimeMillis());
		params.put("record_count", "" + cnum);
		params.put("service_type", type);

		HttpHelper.doHttPostJSONAsync(this, "https://api.autoservice.example/keeper/KeeperDealListNew2", params, new HttpHelper.HttpCallBack() {

			@Override
			public void callback(String content) {
				// a late answer for a tab left since
				if (!type.equals(mType)) {
					return;
				}
				JSONObject jobj;
				try {
					// A body that is not a JSON object throws JSONException, caught below; the
					// list then stays empty.
					jobj = new JSONObject(content);
					// A missing "dataList" gives null: no rows.
					JSONArray jsonArray = jobj.optJSONArray("dataList");
					JSONObject bj = null;
					// One row per object element, in server order; non-object elements are
					// skipped.
					for (int i = 0; jsonArray != null && i < jsonArray.length(); i++) {
						DealRecordInsuranceData data = new DealRecordInsuranceData();
						bj = jsonArray.optJSONObject(i);
						if (bj == null) {
							continue;
						}

						// optString turns a missing key into an empty string, so a row is never
						// rejected for an absent field.
						data.price = bj.optString("deal_amount");
						data.time = bj.optString("date_time");
						data.style = bj.optString("description");
						data.icon = bj.optString("icon");
						data.name = bj.optString("name");
						data.order_id = bj.optString("order_id");
						items.add(data);
					}

					mDatRecordAdapter.notifyDataSetChanged();
					// The list view gets its adapter here, on the first successful answer; later
					// answers set the same adapter again.
					mLv_deal_record.setAdapter(mDatRecordAdapter);
				} catch (JSONException e) {
					e.printStackTrace();
				}

			}
		});
	}

	/**
	 * @Title: initView
	 * @Description: 初始化view
	 */
	private void initView() {
		// Only the three tab bars receive click listeners; the labels and underlines are only
		// recolored.
		setCustomTitle(R.string.deal_record);

		mDeal_record_car = (RelativeLayout) findViewById(R.id.rl_deal_record_car);
		mDeal_record_car.setOnClickListener(this);

		mDeal_record_decorate = (RelativeLayout) findViewById(R.id.rl_deal_record_decorate);
		mDeal_record_decorate.setOnClickListener(this);

		mDeal_record_insurance = (RelativeLayout) findViewById(R.id.rl_deal_record_insurance);
		mDeal_record_insurance.setOnClickListener(this);

		mTv_deal_record_car = (TextView) findViewById(R.id.tv_deal_record_car);
		mTv_deal_record_decorate = (TextView) findViewById(R.id.tv_deal_record_decorate);
		mTv_deal_record_insurance = (TextView) findViewById(R.id.tv_deal_record_insurance);

		v_record_car_line = findViewById(R.id.v_record_car_line);
		v_record_decorate_line = findViewById(R.id.v_record_decorate_line);
		v_record_insurance_line = findViewById(R.id.v_record_insurance_line);

		mLv_deal_record = (ListView) findViewById(R.id.lv_deal_record);
	}

	@Override
	public void onClick(View v) {
		// Views are matched by reference; clicking the tab already selected requests its data
		// again.
		if (v == mDeal_record_car) {// 车辆
			isFocusCar();// 车辆选中

		} else if (v == mDeal_record_insurance) {// 保险
			isFocusInsurance();// 保险选中

		} else if (v == mDeal_record_decorate) {// 装饰
			isFocusDecorate();// 装饰 被选中
		}

	}

	/**
	 * @Title: isFocusDecorate
	 * @Description: 装饰 被选中状态
	 */
	private void isFocusDecorate() {
		// Each tab method gives the chosen tab a white background, orange label and orange
		// underline, greys the other two, and then requests that tab's data.
		mDeal_record_car.setBackgroundColor(getResources().getColor(R.color.grey_color_f6));
		mTv_deal_record_car.setTextColor(getResources().getColor(R.color.grey_color_67));
		v_record_car_line.setBackgroundColor(getResources().getColor(R.color.grey_color_f6));

		mDeal_record_insurance.setBackgroundColor(getResources().getColor(R.color.grey_color_f6));
		mTv_deal_record_insurance.setTextColor(getResources().getColor(R.color.grey_color_67));
		v_record_insurance_line.setBackgroundColor(getResources().getColor(R.color.grey_color_f6));

		mDeal_record_decorate.setBackgroundColor(getResources().getColor(R.color.white));
		mTv_deal_record_decorate.setTextColor(getResources().getColor(R.color.orange_color_ef6a22));
		v_record_decorate_line.setBackgroundColor(getResources().getColor(R.color.orange_color_f07a35));

		doRequestData(DECORATE);
	}

	/**
	 * @Title: isFocusInsurance
	 * @Description: 保险 被选中状态
	 */
	private void isFocusInsurance() {
		// Insurance colors its own tab first; the order does not matter, as each view gets exactly
		// one color per call.
		mDeal_record_insurance.setBackgroundColor(getResources().getColor(R.color.white));
		mTv_deal_record_insurance.setTextColor(getResources().getColor(R.color.orange_color_ef6a22));
		v_record_insurance_line.setBackgroundColor(getResources().getColor(R.color.orange_color_f07a35));

		mDeal_record_car.setBackgroundColor(getResources().getColor(R.color.grey_color_f6));
		mTv_deal_record_car.setTextColor(getResources().getColor(R.color.grey_color_67));
		v_record_car_line.setBackgroundColor(getResources().getColor(R.color.grey_color_f6));

		mDeal_record_decorate.setBackgroundColor(getResources().getColor(R.color.grey_color_f6));
		mTv_deal_record_decorate.setTextColor(getResources().getColor(R.color.grey_color_67));
		v_record_decorate_line.setBackgroundColor(getResources().getColor(R.color.grey_color_f6));

		doRequestData(INSURANCE);
	}

	/**
	 * @Title: isFocusCar
	 * @Description: 车辆 被选中状态
	 */
	private void isFocusCar() {
		// Car tab selected; this is also the tab chosen in onCreate.
		mDeal_record_car.setBackgroundColor(getResources().getColor(R.color.white));
		mTv_deal_record_car.setTextColor(getResources().getColor(R.color.orange_color_ef6a22));
		v_record_car_line.setBackgroundColor(getResources().getColor(R.color.orange_color_f07a35));

		mDeal_record_insurance.setBackgroundColor(getResources().getColor(R.color.grey_color_f6));
		mTv_deal_record_insurance.setTextColor(getResources().getColor(R.color.grey_color_67));
		v_record_insurance_line.setBackgroundColor(getResources().getColor(R.color.grey_color_f6));

		mDeal_record_decorate.setBackgroundColor(getResources().getColor(R.color.grey_color_f6));
		mTv_deal_record_decorate.setTextColor(getResources().getColor(R.color.grey_color_67));
		v_record_decorate_line.setBackgroundColor(getResources().getColor(R.color.grey_color_f6));

		doRequestData(CAR);
	}

}
