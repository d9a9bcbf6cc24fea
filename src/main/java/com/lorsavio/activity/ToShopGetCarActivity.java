/*
 * Shows the pick-up details for one order. It takes the order id, a fallback car image and the
 * prices from the launching Intent and posts the order id to the car-detail endpoint. It then
 * fills the car, color, purchase-mode, shop-address, reminder and keeper views from the first
 * element of list_arr. The keeper's phone number from that response is kept in a field for the
 * call icon, and tapping the address opens a map search for the text shown. A title-bar button
 * opens a detail screen with an instructions page.
 */
package com.lorsavio.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorsavio.activity.base.BaseActivity;
import com.lorsavio.carf.R;
import com.lorsavio.utils.Utils;
import com.cyvalin.net.HttpHelper;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class ToShopGetCarActivity extends BaseActivity {

	private ImageView carIv, butlerIv, phoneIv;// 汽车图片,管家头像,手机图片
	private TextView carNameTv, carDesTv, carPriceTv, carSaveTv, carColorTv,
			carInColorTv, carBuyTv, carAdressTv, remindTv, butlerNameTv;// 汽车简称,管家名称等
	private LinearLayout adressLayout, mLl_remind;// 汽车地址,提醒布局
	/**
	 * A process-wide singleton; initView initialises it before any displayImage call.
	 */
	private ImageLoader imageLoader = ImageLoader.getInstance();
	private DisplayImageOptions options;

	/**
	 * These default to empty strings, and phone stays empty until the detail response arrives, so
	 * a call tap before then builds a "tel:" URI with no number.
	 */
	private String car_image = "", phone = "", teche_notice = "", order_id = "",
			order_fee = "", deposit_fee = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_go_shop_get_car);
		setCustomTitle("到店提车");
		initView();
	}

	private void initView() {
		imageLoader.init(ImageLoaderConfiguration.createDefault(this));
		// All three placeholder cases use load_failed; images are cached on disc but not in
		// memory.
		options = new DisplayImageOptions.Builder()
				.showStubImage(R.drawable.load_failed)
				.showImageForEmptyUri(R.drawable.load_failed)
				.showImageOnFail(R.drawable.load_failed).cacheInMemory(false)
				.cacheOnDisc(true).build();

		carIv = (ImageView) findViewById(R.id.go_shop_getcar_car_iv);
		butlerIv = (ImageView) findViewById(R.id.go_shop_getcar_butler_iv);
		phoneIv = (ImageView) findViewById(R.id.go_shop_getcar_phone_iv);
		carNameTv = (TextView) findViewById(R.id.go_shop_getcar_car_name_tv);
		carDesTv = (TextView) findViewById(R.id.go_shop_getcar_car_content_tv);
		carPriceTv = (TextView) findViewById(R.id.go_shop_getcar_car_price_tv);
		carSaveTv = (TextView) findViewById(R.id.go_shop_getcar_car_save_tv);
		carColorTv = (TextView) findViewById(R.id.go_shop_getcar_car_color_tv);
		carInColorTv = (TextView) findViewById(R.id.go_shop_getcar_car_interior_color_tv);
		carBuyTv = (TextView) findViewById(R.id.go_shop_getcar_car_buyers_mode_tv);
		carAdressTv = (TextView) findViewById(R.id.go_shop_getcar_car_adress_tv);
		remindTv = (TextView) findViewById(R.id.go_shop_getcar_remind_content_tv);
		butlerNameTv = (TextView) findViewById(R.id.go_shop_getcar_butler_name_tv);
		adressLayout = (LinearLayout) findViewById(R.id.go_shop_getcar_car_adress_layout);
		mLl_remind = (LinearLayout) findViewById(R.id.ll_remind);

		adressLayout.setOnClickListener(listener);
		phoneIv.setOnClickListener(listener);

		// <----------设置右上角-购车提醒按钮----------
		setRightTextAndListner(getResources().getString(R.string.buy_car_remind),
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {

						Intent it = new Intent(ToShopGetCarActivity.this,
								ActivityDetailActivity.class);
						// Both extras come from string resources, so the instructions content is
						// defined there.
						it.putExtra("source", getResources().getString(R.string.instructions));
						it.putExtra("url", getResources().getString(R.string.shuoming_str));
						startActivity(it);
					}
				});
		
		// Each extra is null if the caller omits it; a null total_price makes the savings
		// calculation in the callback throw, and the catch there absorbs it.
		order_id = getIntent().getStringExtra("order_id");
		car_image = getIntent().getStringExtra("car_image");
		order_fee = getIntent().getStringExtra("total_price");
		deposit_fee = getIntent().getStringExtra("deposit_fee");

		doRequestData();
	}

	View.OnClickListener listener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {

			case R.id.go_shop_getcar_phone_iv:
				// ACTION_CALL places the call directly instead of opening the dialer, which needs
				// the call-phone permission.
				Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone));
				startActivity(intent);
				break;
			case R.id.go_shop_getcar_car_adress_layout:
				// the loaded shop address, searched from the map's given point
				Uri uri  = Uri.parse("geo:39.934725,116.4725775?q=" + Uri.encode(carAdressTv.getText().toString()));
				Intent it = new Intent(Intent.ACTION_VIEW,uri);
				startActivity(it);
				break;
			}
		}
	};

	private void doRequestData() {
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("order_id", order_id);

		HttpHelper.doHttPostJSONAsync(this,
				"https://api.carshop.example/order/getCarDetail", params, new HttpHelper.HttpCallBack() {
					@Override
					public void callback(String content) {
						try {
							JSONObject jo = new JSONObject(content);
							// Only the first order in list_arr is used; an empty array, or a
							// missing detail_info, address_info or keeper_info object, throws
							// before any view is filled.
							JSONArray ja = jo.getJSONArray("list_arr");

							JSONObject order = ja.getJSONObject(0);

							String body_color = order.getJSONObject(
									"detail_info").optString("body_color"); // 车身颜色
							String in_color = order
									.getJSONObject("detail_info").optString("in_color"); // 内饰颜色

							String buy_way = order
									.getJSONObject("detail_info").optString("buy_way"); // 交易方式

							String address = order
									.getJSONObject("address_info").optString("address"); // 4s店地址

							String image = order
									.getJSONObject("keeper_info").optString("head_img"); // 管家图片

							String name = order
									.getJSONObject("keeper_info").optString("name"); // 管家名称

							// Stored in the field rather than in a local so the call listener can
							// read it later.
							phone = order.getJSONObject("keeper_info")
									.optString("phone_number"); // 管家电话

							String remind = order
									.optString("remind_content"); // 提醒内容

							teche_notice = order
									.optString("teche_notice");

							String serial_name = order.optString("serial_name"); // 车辆简称
							String style_name = order.optString("style_name"); // 款式名称
							String carImg = order
									.optString("image"); // 车辆图片
							order.optString("naked_price"); // 裸车价格
							String guide_price = order
									.optString("guide_price"); // 指导价格

							// Savings are the guide price minus the Intent's total_price: for
							// example, 30 and 25.5 give 4.5. A missing or non-numeric value throws
							// here, before any view is updated.
							Double save = Double.parseDouble(guide_price)
									- Double.parseDouble(order_fee);

							// The response image is preferred; the Intent's car_image is used only
							// when the response has none.
							if (TextUtils.isEmpty(carImg)) {
								imageLoader.displayImage(car_image, carIv,
										options);
							} else {
								imageLoader.displayImage(carImg, carIv,
										options);
							}
							imageLoader.displayImage(image, butlerIv, options);

							carNameTv.setText(serial_name);
							carDesTv.setText(style_name);
							carPriceTv.setText("最终成交裸车价："
									+ Utils.formatNumber(order_fee) + "万");
							// Shown through Double's string form, so 4.5 appears as "4.5" with no
							// unit.
							carSaveTv.setText(save + "");
							carColorTv.setText(body_color);
							carInColorTv.setText(in_color);
							carBuyTv.setText(buy_way);
							carAdressTv.setText(address);
							// The whole reminder row is hidden when remind_content is empty or
							// missing.
							if(!TextUtils.isEmpty(remind)){
								remindTv.setText(remind);
								mLl_remind.setVisibility(View.VISIBLE);
							}else{
								mLl_remind.setVisibility(View.GONE);
							}
							
							butlerNameTv.setText(name);

						} catch (Exception e) {
							// Any failure in the callback is only printed; views set before it
							// keep their new values, and the rest keep their layout defaults.
							e.printStackTrace();
						}
					}
				});
	}
}
