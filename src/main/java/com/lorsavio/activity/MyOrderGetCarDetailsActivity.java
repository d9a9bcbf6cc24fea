/*
 * Shows the pickup details of one order. onCreate starts an asynchronous POST with the order_id
 * extra, then initView binds the widgets that the response callback later fills. The callback
 * parses list_arr into the shared GetCarDetailsData field, copies those values into the text views
 * and loads the car image, and Convert turns the price from 元 into a 万 string. The evaluation
 * button opens MyOrderEvaluateActivity.
 */
package com.lorsavio.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorsavio.activity.base.BaseActivity;
import com.lorsavio.carf.R;
import com.lorsavio.data.GetCarDetailsData;
import com.lorsavio.utils.Utils;
import com.cyvalin.net.HttpHelper;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyOrderGetCarDetailsActivity extends BaseActivity implements View.OnClickListener {

	private ImageView mCar_icon;
	private TextView mCar_name;
	private TextView mCar_style;
	private TextView mCar_naked_pirce_number;
	private TextView mCar_color_name;
	private TextView mCar_interior_color_nme;
	private TextView mCar_buying_mode_nme;
	private TextView mCar_site_nme;
	private TextView mCar_city_nme;
	private TextView mCar_insurance_nme;
	private TextView mCar_append_conditions_nme;
	private TextView mAgency_name;
	private TextView mCar_address;
	private TextView mContact_name;
	private TextView mPhone_number;

	private Button mServe_evaluate; // 服务评价

	/**
	 * Single holder written by the response callback; each list element overwrites the same
	 * fields, so only the last element is displayed.
	 */
	private GetCarDetailsData data;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_order_getcar_details_activity);
		// Created before the request starts, so the callback always has an object to write into.
		data = new GetCarDetailsData();
		// The request is started before the views are bound; its callback reads the view fields,
		// which initView assigns on the next line.
		doRequestData();
		initView();
	}

	private void initView() {
		setCustomTitle("提车详情");
		mCar_icon = (ImageView) findViewById(R.id.iv_car_icon);
		mCar_name = (TextView) findViewById(R.id.tv_car_name);
		mCar_style = (TextView) findViewById(R.id.tv_car_style);
		mCar_naked_pirce_number = (TextView) findViewById(R.id.tv_car_naked_pirce_number);
		// Fake bold makes the paint draw the price heavier without needing a bold typeface.
		mCar_naked_pirce_number.getPaint().setFakeBoldText(true);

		mCar_color_name = (TextView) findViewById(R.id.tv_car_color_name);
		mCar_interior_color_nme = (TextView) findViewById(R.id.tv_car_interior_color_nme);

		mCar_buying_mode_nme = (TextView) findViewById(R.id.tv_car_buying_mode_nme);
		mCar_site_nme = (TextView) findViewById(R.id.tv_car_site_nme);
		mCar_city_nme = (TextView) findViewById(R.id.tv_car_city_nme);
		mCar_insurance_nme = (TextView) findViewById(R.id.tv_car_insurance_nme);
		mCar_append_conditions_nme = (TextView) findViewById(R.id.tv_car_append_conditions_nme);

		mAgency_name = (TextView) findViewById(R.id.tv_agency_name);
		mCar_address = (TextView) findViewById(R.id.tv_get_car_address);
		mContact_name = (TextView) findViewById(R.id.tv_contact_name_str);
		mPhone_number = (TextView) findViewById(R.id.tv_phone_number_str);
		mServe_evaluate = (Button) findViewById(R.id.bt_serve_evaluate);
		mServe_evaluate.setOnClickListener(this);
	}

	private void doRequestData() {
		final HashMap<String, Object> params = new HashMap<String, Object>();
		// getStringExtra returns null when the extra is absent, and that null is sent as the
		// order_id value.
		params.put("order_id", getIntent().getStringExtra("order_id"));
		HttpHelper.doHttPostJSONAsync(this,
				"https://api.carorder.example/order/getCarDetail", params,
				new HttpHelper.HttpCallBack() {
					@Override
					public void callback(String content) {
						Log.d("AAA", "结果:" + content);
						try {
							JSONArray array = new JSONObject(content)
									.getJSONArray("list_arr");
							// An empty list means there is no such order; the callback returns and
							// the views keep their layout text.
							if (array.length() == 0) {// 无此订单
								return;
							}
							// Each pass overwrites the same fields of data, so with several
							// elements only the last one reaches the views.
							for (int i = 0; i < array.length(); i++) {
								JSONObject jb = array.optJSONObject(i);
								data.agency_id = jb.optString("agency_id");
								data.car_id = jb.optString("car_id");
								data.deposit_fee = jb.optString("deposit_fee");
								data.guide_price = jb.optString("guide_price");
								data.image = jb.optString("image");
								data.is_deposit = jb.optString("is_deposit");
								data.keeper_id = jb.optString("keeper_id");
								data.naked_price = jb.optString("naked_price");
								data.order_fee = jb.optString("order_fee");
								data.order_id = jb.optString("order_id");
								data.order_step = jb.optString("order_step");
								data.serial_name = jb.optString("serial_name");
								data.style_name = jb.optString("style_name");
								data.type = jb.optString("type");
								data.user_id = jb.optString("user_id");

								// Unlike optString, getJSONObject throws JSONException when
								// detail_info or where_info is missing; the catch below then skips
								// every view update.
								JSONObject mDetail = jb
										.getJSONObject("detail_info");
								JSONObject mWere = jb
										.getJSONObject("where_info");

								data.body_color = mDetail
										.optString("body_color");
								data.buy_way = mDetail.optString("buy_way");
								data.comment = mDetail.optString("comment");
								data.in_color = mDetail.optString("in_color");
								data.is_insur = mDetail.optString("is_insur");
								data.is_insur_desc = mDetail
										.optString("is_insur_desc");
								data.shangpai_city = mDetail
										.optString("shangpai_city");
								data.tiche_city = mDetail
										.optString("tiche_city");

								// where_info carries its own agency_id, which is kept apart from
								// the top-level agency_id.
								data.my_agency_id = mWere
										.optString("agency_id");
								data.agency_name = mWere
										.optString("agency_name");
								data.detail_addr = mWere
										.optString("detail_addr");
								data.is_4s = mWere.optString("is_4s");
								data.name = mWere.optString("name");
								data.phone = mWere.optString("phone");
							}
							Utils.setImageView(MyOrderGetCarDetailsActivity.this,
									mCar_icon, data.image);
							mCar_name.setText(data.serial_name);
							mCar_style.setText(data.style_name);
							mCar_naked_pirce_number.setText(Convert(data.naked_price));
							mCar_color_name.setText(data.body_color);
							mCar_interior_color_nme.setText(data.in_color);
							mCar_buying_mode_nme.setText(data.buy_way);
							mCar_site_nme.setText(data.shangpai_city);
							mCar_city_nme.setText(data.tiche_city);
							mCar_append_conditions_nme
									.setText(data.is_insur_desc);
							mAgency_name.setText(data.agency_name);
							mCar_address.setText(data.detail_addr);
							mContact_name.setText(data.name);
							mPhone_number.setText(data.phone);
							// optString gives an empty string for a missing is_insur, so any value
							// other than exactly "0", including none, shows 是.
							if (data.is_insur.equals("0")) {
								mCar_insurance_nme.setText("否");
							}else {
								mCar_insurance_nme.setText("是");
							}
						} catch (JSONException e) {
							// Parse failures are only logged, and the screen stays as laid out.
							e.printStackTrace();
						}

					}
				});
	}

	/**
	 * Parsing uses Double.parseDouble, so an empty string throws NumberFormatException and null
	 * throws NullPointerException, and both are caught as RuntimeException. The result is the
	 * plain double text with no rounding: "50000" gives 5.0万 and "1234" gives 0.1234万.
	 */
	private String Convert(String str) {
		// 元 → 万, e.g. "123456.00" → 12.3456万; no price → ""
		double value;
		try {
			value = Double.parseDouble(str);
		} catch (RuntimeException e) {
			return "";
		}
		double mValue = (value / 10000.0);
		return mValue + "万";
	}

	@Override
	public void onClick(View v) {
		// Compared by identity; only the evaluation button registers this listener.
		if (v == mServe_evaluate) {
			// No order data is put in this intent.
			startActivity(new Intent(this, MyOrderEvaluateActivity.class));
		}
	}
}
