/*
 * Shows the insurance order detail for the order and company ids passed in the intent. initView
 * binds the widgets, configures the image loader and picks the insurer icon, then getData posts
 * the user and order ids. The response callback fills the prices, address, reminder, keeper name
 * and photo, and stores the keeper's phone in a field. onClick later reads that phone to place a
 * call, or opens a map view.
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
import com.lorsavio.utils.InfosUtils;
import com.cyvalin.net.HttpHelper;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class MyOrderInsuranceOutActivity extends BaseActivity implements
		View.OnClickListener {

	private TextView mInsurance_price;
	private TextView mInsurance_cashback;
	private TextView mInsurance_actual;// 实付款
	private LinearLayout remindLy;// 温馨提示
	private TextView mDetailed;// 商家详细地址
	private TextView order_remind_content;// 温馨提示内容
	private TextView mButler_name;// 管家名字
	private ImageView mInsurance_icon;// 保险图标
	private ImageView my_butler_phone;// 联系管家
	private ImageView mIv_butler;// 管家头像

	private DisplayImageOptions options;
	/**
	 * Shared singleton; it is initialised in initView before the callback calls displayImage.
	 */
	private ImageLoader imageLoader = ImageLoader.getInstance();

	/**
	 * Starts empty and is set only by the response callback, so a call made before the response
	 * arrives dials "tel:" with no number.
	 */
	private String phone = "";// 电话号码
	/**
	 * Company id from the intent, used only to choose the insurer icon.
	 */
	private String id = "";
	private String order_id = "";// 订单id

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_order_insurance_out_activity);
		initView();
	}

	private void initView() {
		setCustomTitle(R.string.insurance_out);
		mInsurance_price = (TextView) findViewById(R.id.tv_insurance_price);// 原价
		mInsurance_cashback = (TextView) findViewById(R.id.tv_insurance_cashback);
		mInsurance_actual = (TextView) findViewById(R.id.tv_insurance_actual);// 实付款
		remindLy = (LinearLayout) findViewById(R.id.tv_order_remind);// 温馨提示
		mDetailed = (TextView) findViewById(R.id.tv_detailed);// 商家详细地址
		order_remind_content = (TextView) findViewById(R.id.tv_order_remind_content);// 温馨提示内容
		mButler_name = (TextView) findViewById(R.id.tv_my_butler_name);
		mInsurance_icon = (ImageView) findViewById(R.id.lv_insurance_icon);

		my_butler_phone = (ImageView) findViewById(R.id.tv_my_butler_phone);
		mIv_butler = (ImageView) findViewById(R.id.lv_butler);

		// Configures the singleton with defaults for this context before any image is displayed.
		imageLoader.init(ImageLoaderConfiguration.createDefault(this));

		// The load_failed drawable is shown while loading, for an empty URL and on error; images
		// are cached on disk but not in memory.
		options = new DisplayImageOptions.Builder()
				.showStubImage(R.drawable.load_failed)
				.showImageForEmptyUri(R.drawable.load_failed)
				.showImageOnFail(R.drawable.load_failed).cacheInMemory(false)
				.cacheOnDisc(true).build();

		mDetailed.setOnClickListener(this);
		my_butler_phone.setOnClickListener(this);
		Intent it = getIntent();
		id = it.getStringExtra("company_id");
		order_id = it.getStringExtra("order_id");
		// Only the ids "20", "10" and "30" choose an icon; any other or missing id leaves the
		// layout's image. Calling equals on the literal means a null id needs no check.
		if ("20".equals(id))
			mInsurance_icon.setImageResource(R.drawable.zhongguopingan);
		else if ("10".equals(id))
			mInsurance_icon.setImageResource(R.drawable.taipingyangbaoxian);
		else if ("30".equals(id))
			mInsurance_icon.setImageResource(R.drawable.zhongguorenbao);
		// Runs after order_id is read from the intent, because the request sends it.
		getData();
	}

	@Override
	public void onClick(View v) {
		if (v == mDetailed) {
			// A fixed geo URI, not the address text from the response.
			Uri uri = Uri.parse("geo:39.934725,116.4725775");
			Intent it = new Intent(Intent.ACTION_VIEW, uri);
			startActivity(it);
		} else if (v == my_butler_phone) {
			// ACTION_CALL places the call directly, whereas ACTION_DIAL would only fill the
			// dialer.
			Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:"
					+ phone));
			startActivity(intent);
		}
	}

	/**
	 * 获取数据
	 */
	private void getData() {
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("user_id", InfosUtils.getUserID(this));
		params.put("order_id", order_id);

		HttpHelper.doHttPostJSONAsync(this, "https://api.carorder.example/order/ins_detail", params,
				new HttpHelper.HttpCallBack() {

					@Override
					public void callback(String content) {
						try {
							JSONObject jo = new JSONObject(content);
							// order_detail, address_info and keeper_info are read with
							// getJSONObject, so if any one is missing an exception is thrown and
							// every view update below is skipped.
							JSONObject orderDetail = jo.getJSONObject("order_detail");
							// The favor_fee, order_fee and real_fee strings go to the cashback,
							// original-price and paid views exactly as sent, with no formatting.
							String save_price = orderDetail.optString("favor_fee");
							String market_price = orderDetail.optString("order_fee");
							String real_price = orderDetail.optString("real_fee");
							String remind_content = orderDetail.optString("remind_content");

							JSONObject addressInfo = orderDetail.getJSONObject("address_info");
							String address = addressInfo.optString("address");

							JSONObject keeperInfo = orderDetail.getJSONObject("keeper_info");
							String image = keeperInfo.optString("head_img");
							String name = keeperInfo.optString("name");
							phone = keeperInfo.optString("phone_number");

							mInsurance_actual.setText(real_price);
							mInsurance_price.setText(market_price);
							mDetailed.setText(address);
							// The container and the text are hidden together when the reminder is
							// empty or absent, since optString returns an empty string for a
							// missing key.
							if (TextUtils.isEmpty(remind_content)) {
								remindLy.setVisibility(View.GONE);
								order_remind_content.setVisibility(View.GONE);
							} else {
								remindLy.setVisibility(View.VISIBLE);
								order_remind_content.setVisibility(View.VISIBLE);
							}
							order_remind_content.setText(remind_content);
							mButler_name.setText(name);

							mInsurance_cashback.setText(save_price);
							// An empty head_img shows the load_failed drawable through
							// showImageForEmptyUri.
							imageLoader.displayImage(image, mIv_butler,
									options);

						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});
	}
}
