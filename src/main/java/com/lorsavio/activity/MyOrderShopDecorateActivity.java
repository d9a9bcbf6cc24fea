/*
 * Shows the details of one to-shop order. On creation it reads the order id from the launching
 * intent and posts it, with the user id, to the server. When the reply arrives, the callback fills
 * the price, address, reminder and keeper views and loads the keeper's head image through the
 * ImageLoader singleton. Tapping the address row opens a map viewer at a fixed geo location.
 * Tapping the keeper phone icon dials the number saved by the last reply.
 */
package com.lorsavio.activity;

import android.content.Intent;
import android.graphics.Paint;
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

public class MyOrderShopDecorateActivity extends BaseActivity implements View.OnClickListener {
	private TextView mInsurance_price;
	private TextView mInsurance_actual;
	private LinearLayout mInsurance_out_address;
	private DisplayImageOptions options; // DisplayImageOptions是用于设置图片显示的类
	private LinearLayout remindLy;
	private TextView tv_detailed;// 详细地址
	private TextView order_remind_content;// 温馨提示
	private TextView my_butler_name;// 我的管家
	private TextView mInsurance_cashback;
	private ImageView mButler_phone;
	private ImageView lv_butler;
	private ImageLoader imageLoader = ImageLoader.getInstance();
	/**
	 * Both start empty, not null. A call tapped before the reply arrives builds the URI "tel:"
	 * with no number.
	 */
	private String id = "";
	private String phone = "";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_order_shop_decorate_activity);
		initView();
	}

	private void initView() {
		setCustomTitle(R.string.daodian_decorate);
		mInsurance_price = (TextView) findViewById(R.id.tv_insurance_price);
		mInsurance_cashback = (TextView) findViewById(R.id.tv_insurance_cashback);
		mInsurance_actual = (TextView) findViewById(R.id.tv_insurance_actual);
		remindLy = (LinearLayout) findViewById(R.id.tv_order_remind);
		tv_detailed = (TextView) findViewById(R.id.tv_detailed);
		order_remind_content = (TextView) findViewById(R.id.tv_order_remind_content);
		my_butler_name = (TextView) findViewById(R.id.tv_my_butler_name);
		mButler_phone = (ImageView) findViewById(R.id.lv_butler_phone);
		lv_butler = (ImageView) findViewById(R.id.lv_butler);
		mButler_phone.setOnClickListener(this);
		mInsurance_out_address = (LinearLayout) findViewById(R.id.ll_insurance_out_address);
		mInsurance_out_address.setOnClickListener(this);
		// The loader is configured here, before getData runs, because the reply callback calls
		// displayImage on it.
		imageLoader.init(ImageLoaderConfiguration.createDefault(this));

		options = new DisplayImageOptions.Builder()
				.showStubImage(R.drawable.load_failed) // 加载图片时显示的图片
				.showImageForEmptyUri(R.drawable.load_failed) // 设置图片为null或标识图片不存在时显示的图片
				.showImageOnFail(R.drawable.load_failed)// 图片加载失败时显示的图片
				.cacheInMemory(false)// 是否存储到内存
				.cacheOnDisc(true) // 设置磁盘存储
				.build();
		// This must be read before getData, because getData posts id as the "order_id" parameter.
		id = getIntent().getStringExtra("order_id");
		getData();
	}

	@Override
	public void onClick(View v) {
		// Both views register this activity as their listener, so the clicked view is told apart
		// by reference.
		if (v == mInsurance_out_address) {
			Uri uri = Uri.parse("geo:39.934725,116.4725775");
			Intent it = new Intent(android.content.Intent.ACTION_VIEW, uri);
			startActivity(it);
		} else if (v == mButler_phone) {
			Intent intent = new Intent(Intent.ACTION_CALL,
					Uri.parse("tel:" + phone));
			startActivity(intent);
		}
	}
	/**
	 * Posts the user id and the order id asynchronously. The views are updated only inside the
	 * callback, so they stay at their layout defaults until the server answers.
	 */
	private void getData() {
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("user_id", InfosUtils.getUserID(this));
		params.put("order_id", id);
		HttpHelper.doHttPostJSONAsync(this, "https://api.carshop.example/order/decor_to_shop", params,
				new HttpHelper.HttpCallBack() {
					@Override
					public void callback(String content) {
						try {
							// getJSONObject throws if "order_detail", "address_info" or
							// "keeper_info" is missing. Every read comes before the first setText,
							// so a missing object leaves all the views and phone unchanged and
							// only logs the stack trace.
							JSONObject orderDetail = new JSONObject(content).getJSONObject("order_detail");
							// optString gives "" for an absent key, so a missing fee shows as
							// empty text rather than failing the parse.
							String save_price= orderDetail.optString("favor_fee");
							String market_price = orderDetail.optString("order_fee");
							String real_price = orderDetail.optString("real_fee");
							String remind_content = orderDetail.optString("remind_content");
							String adress = orderDetail.getJSONObject("address_info").optString("address");
							String image = orderDetail.getJSONObject("keeper_info").optString("head_img");
							String name = orderDetail.getJSONObject("keeper_info").optString("name");
							phone = orderDetail.getJSONObject("keeper_info").optString("phone_number");
				
							mInsurance_price.setText(real_price);
							// The order fee goes in the cashback view and is drawn struck through
							// next to the real fee.
							mInsurance_cashback.setText(market_price);
							mInsurance_cashback.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
							tv_detailed.setText(adress);
							order_remind_content.setText(remind_content);
							// An empty or missing reminder hides both the reminder row and its
							// text. Otherwise both are shown again.
							if(TextUtils.isEmpty(remind_content)){
								remindLy.setVisibility(View.GONE);
								order_remind_content.setVisibility(View.GONE);
							}else{
								remindLy.setVisibility(View.VISIBLE);
								order_remind_content.setVisibility(View.VISIBLE);
							}
							my_butler_name.setText(name);
							// The savings line joins the localized save label, the raw favor fee
							// and the yuan sign. For example, a favor_fee of "30" gives the label
							// followed by "30元".
							mInsurance_actual.setText(getResources().getString(R.string.save)+save_price+"元");
							imageLoader.displayImage(image, lv_butler,options);
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});
	}
	@Override
	public void back(View v) {
		super.back(v);
	}
}
