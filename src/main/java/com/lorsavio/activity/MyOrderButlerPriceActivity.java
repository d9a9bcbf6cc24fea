/*
 * Shows a butler's quote for one order: the car, its prices, the purchase conditions and the
 * butler's profile. onCreate reads from the launching Intent the order id, a fallback car image,
 * and the total and deposit prices, then starts the quote request and looks up the views. The
 * callback parses the response into the single data object and writes each field to the screen.
 * Tapping the butler's phone number dials it once data holds a number.
 */
package com.lorsavio.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.lorsavio.activity.base.BaseActivity;
import com.lorsavio.carf.R;
import com.lorsavio.data.OrderButlerPriceData;
import com.lorsavio.utils.Utils;
import com.cyvalin.net.HttpHelper;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyOrderButlerPriceActivity extends BaseActivity implements
		View.OnClickListener {

	private TextView mHead;// 头部
	private ImageView mCar_icon;// 车的图标
	private TextView mCar_name;// 车名
	private TextView mCar_style;// 车系
	private TextView mCar_naked_pirce_number;// 裸车价
	private TextView dijin;// 订金
	private TextView mCar_saving_number;// 省的
	private TextView mCar_color_name;// 车体颜色
	private TextView mCar_interior_color_nme;// 内饰颜色
	private TextView mCar_buying_mode_nme;// 购买方式
	private TextView mCar_site_nme;// 上牌地点
	private TextView mCar_city_nme;// 提车城市
	private TextView mCar_insurance_nme;// 是否保险
	private TextView mCar_append_conditions_nme;// 附加条件

	private ImageView mBulter_img;// 管家图标
	private ImageView mBrand_icon;// 品牌图标
	private TextView mBulter_name;// 管家名
	private TextView mBulter_phone;// 管家电话
	private TextView mBulter_deals;// 交易量
	private RatingBar mBulter_rate;// 评分
	private String mOrder_id;// 订单id
	private LinearLayout mOrder_remind;// 提车顺序
	private TextView mgo_shop_getcar_remind_content_tv;// 提车顺序
	private View mV_back_2;
	/**
	 * One object shared by the parse loop, the view updates and onClick. Each element of
	 * "list_arr" overwrites its fields, so the last element is the one shown.
	 */
	private OrderButlerPriceData data;

	// 车图标
	private String car_image = "";
	// 裸车子
	private String order_fee = "";
	// 订金
	private String deposit_fee = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_order_butler_price_activity);
		data = new OrderButlerPriceData();
		mOrder_id = getIntent().getStringExtra("order_id");

		car_image = getIntent().getStringExtra("car_image");
		// The displayed naked-car price comes from this "total_price" extra, not from the
		// order_fee parsed from the response.
		order_fee = getIntent().getStringExtra("total_price");
		deposit_fee = getIntent().getStringExtra("deposit_fee");

		// The callback writes to views that initView looks up, so those views must be assigned
		// before the response is handled.
		doRequestData();
		initView();
	}

	private void initView() {
		setCustomTitle("管家报价");
		mHead = (TextView) findViewById(R.id.il_include);

		mCar_icon = (ImageView) findViewById(R.id.iv_car_icon_1);
		mCar_name = (TextView) findViewById(R.id.tv_car_name_1);
		mCar_style = (TextView) findViewById(R.id.tv_car_style_1);

		dijin = (TextView) findViewById(R.id.tv_car_dijin_prive_tv);

		mCar_naked_pirce_number = (TextView) findViewById(R.id.tv_car_naked_pirce_number_1);
		// Fake bold makes the paint draw the price in bold without switching to a bold typeface.
		mCar_naked_pirce_number.getPaint().setFakeBoldText(true);
		mCar_saving_number = (TextView) findViewById(R.id.tv_car_saving_number_1);
		mCar_color_name = (TextView) findViewById(R.id.tv_car_color_name);// 车体颜色

		mCar_interior_color_nme = (TextView) findViewById(R.id.tv_car_interior_color_nme);// 内饰颜色

		mCar_buying_mode_nme = (TextView) findViewById(R.id.tv_car_buying_mode_nme);// 购买方式

		mCar_site_nme = (TextView) findViewById(R.id.tv_car_site_nme);// 上牌地点
		mCar_city_nme = (TextView) findViewById(R.id.tv_car_city_nme);// 提车城市

		mCar_insurance_nme = (TextView) findViewById(R.id.tv_car_insurance_nme);// 是否保险

		mCar_append_conditions_nme = (TextView) findViewById(R.id.tv_car_append_conditions_nme);// 附加条件

		mBulter_img = (ImageView) findViewById(R.id.my_bulter_img);// 管家图标
		mBulter_name = (TextView) findViewById(R.id.my_bulter_name);// 管家名
		mBrand_icon = (ImageView) findViewById(R.id.lv_brand_icon);// 品牌图标
		mBulter_phone = (TextView) findViewById(R.id.my_bulter_phone);// 管家电话
		mBulter_deals = (TextView) findViewById(R.id.my_bulter_deals);// 交易量
		mBulter_rate = (RatingBar) findViewById(R.id.my_bulter_rate);// 评分
		mV_back_2 = findViewById(R.id.v_back_2);
		mOrder_remind = (LinearLayout) findViewById(R.id.tv_order_remind);
		mgo_shop_getcar_remind_content_tv = (TextView) findViewById(R.id.go_shop_getcar_remind_content_tv);

		// The activity itself is the click listener, and onClick checks which view was tapped.
		mBulter_phone.setOnClickListener(this);
		// data is still freshly constructed here, and brand_icon is not one of the fields the
		// response loop writes.
		Utils.setImageView(this, mBrand_icon, data.brand_icon);

	}

	private void doRequestData() {
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("order_id", mOrder_id);

		HttpHelper.doHttPostJSONAsync(this, "https://api.carservice.example/order/keeperPrice",
				params, new HttpHelper.HttpCallBack() {

			@Override
			public void callback(String content) {
				try {
					JSONObject object = new JSONObject(content);
					// getJSONArray throws JSONException when "list_arr" is missing, as
					// getJSONObject does for "detail_info" and "keeper_info". The catch then skips
					// every view update below.
					JSONArray array = object.getJSONArray("list_arr");

					// An empty array leaves data unchanged, but the views below are still filled
					// from it.
					for (int i = 0; i < array.length(); i++) {
						JSONObject bj = array.optJSONObject(i);
						data.car_id = bj.optString("car_id");
						data.deposit_fee = bj.optString("deposit_fee");
						data.guide_price = bj.optString("guide_price");
						data.image = bj.optString("image");
						data.is_deposit = bj.optString("is_deposit");
						data.keeper_id = bj.optString("keeper_id");
						data.naked_price = bj.optString("naked_price");
						data.save_money = bj.optString("save_money");
						data.order_fee = bj.optString("order_fee");
						data.order_id = bj.optString("order_id");
						data.order_step = bj.optString("order_step");
						data.serial_name = bj.optString("serial_name");
						data.style_name = bj.optString("style_name");
						data.type = bj.optString("type");
						data.user_id = bj.optString("user_id");
						data.remind_content = bj.optString("remind_content");
						JSONObject detail = bj.getJSONObject("detail_info");
						data.body_color = detail.optString("body_color");
						data.buy_way = detail.optString("buy_way");
						data.comment = detail.optString("comment");
						data.in_color = detail.optString("in_color");
						data.is_insur = detail.optString("is_insur");
						data.is_insur_desc = detail.optString("is_insur_desc");
						data.shangpai_city = detail.optString("shangpai_city");
						data.tiche_city = detail.optString("tiche_city");
						JSONObject keeper = bj.getJSONObject("keeper_info");
						data.head_img = keeper.optString("head_img");
						data.name = keeper.optString("name");
						data.deal_num = keeper.optString("deal_num");
						data.level = keeper.optString("level");
						data.phone_number = keeper.optString("phone_number");
					}

					mCar_name.setText(data.serial_name);
					mCar_style.setText(data.style_name);
					// Both prices come from the Intent extras; Utils.formatNumber formats each
					// one, and the 万 unit is appended.
					mCar_naked_pirce_number.setText(Utils.formatNumber(order_fee)+ "万");
					dijin.setText(Utils.formatNumber(deposit_fee)+"万");
					mCar_saving_number.setText(data.save_money);
					// Uses the image from the response first; when that is null or empty, the
					// car_image extra passed in is used instead.
					if (TextUtils.isEmpty(data.image)) {
						Utils.setImageView(MyOrderButlerPriceActivity.this,
								mCar_icon, car_image);
					} else {
						Utils.setImageView(MyOrderButlerPriceActivity.this,
								mCar_icon, data.image);
					}
					Utils.setImageView(MyOrderButlerPriceActivity.this,
							mBrand_icon, data.brand_icon);
					Utils.setImageView(MyOrderButlerPriceActivity.this,
							mBulter_img, data.head_img);

					mCar_color_name.setText(data.body_color);// 车体颜色

					mCar_interior_color_nme.setText(data.in_color);// 内饰颜色
					mCar_buying_mode_nme.setText(data.buy_way);// 购买方式
					mCar_site_nme.setText(data.shangpai_city);// 上牌地点
					mCar_city_nme.setText(data.tiche_city);// 提车城市
					mCar_append_conditions_nme.setText(data.is_insur_desc);// 附加条件
					mBulter_name.setText(data.name);// 管家名
					mBulter_deals.setText(data.deal_num + "单");// 交易量
					String remind_content = data.remind_content;
					// With no remind content, the text and its two surrounding views are all
					// hidden rather than left blank.
					if (!TextUtils.isEmpty(remind_content)) {
						mgo_shop_getcar_remind_content_tv
								.setText(remind_content);
					} else {
						mV_back_2.setVisibility(View.GONE);
						mOrder_remind.setVisibility(View.GONE);
						mgo_shop_getcar_remind_content_tv
								.setVisibility(View.GONE);
					}

					// A missing or empty level gives a rating of 0. Otherwise the string is
					// parsed, so "4.5" gives a rating of 4.5.
					float f = TextUtils.isEmpty(data.level) ? 0 : Float.parseFloat(data.level);
					mBulter_rate.setRating(f);// 评分

					// When the loop has run, optString has made is_insur non-null. Only the exact
					// string "0" shows 否 (no); anything else, including "", shows 是 (yes).
					if (data.is_insur.equals("0")) {
						mCar_insurance_nme.setText("否");

					} else {
						mCar_insurance_nme.setText("是");
					}

				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}

	@Override
	public void onClick(View v) {
		if (v == mBulter_phone) {
			String phone = data.phone_number;
			// No call is placed when the number is null or empty, so dialing needs a parsed
			// response with keeper_info.phone_number.
			if (!TextUtils.isEmpty(phone)) {
				Utils.callPhone(this, phone);
			}
		}
	}
}
