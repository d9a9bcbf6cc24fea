/*
 * Shows one decoration product: its images, name, sale and market price, the saving, and a short
 * text, fetched by decor_id from a JSON endpoint. initView finds the views and sets up the shared
 * ImageLoader and display options, and only then requests the data, because the callback uses
 * both. The callback fills every view from a single JSON object.
 */
package com.lorsavio.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorsavio.activity.base.BaseActivity;
import com.lorsavio.carf.R;
import com.cyvalin.net.HttpHelper;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class DecorateDetailActivity extends BaseActivity {
	private ImageView headImg;
	private ImageView conImg;
	private TextView titleTv;
	private TextView price1Tv;
	private TextView price2Tv;
	private TextView price3Tv;
	private TextView conTv;
	/**
	 * ImageLoader.getInstance returns the library's process-wide loader, so its configuration is
	 * shared with other screens.
	 */
	private ImageLoader imageLoader = ImageLoader.getInstance();
	private DisplayImageOptions options;
	private String id = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_decorate_detail);
		setCustomTitle(R.string.decorate_detail);
		initView();
	}
	
	
	private void initView(){
		headImg = (ImageView)findViewById(R.id.decorate_detail_iv);
		conImg = (ImageView)findViewById(R.id.decorate_detail_content_img);
		titleTv = (TextView)findViewById(R.id.decorate_detail_title);
		conTv = (TextView)findViewById(R.id.decorate_detail_content_tv);
		price1Tv = (TextView)findViewById(R.id.decorate_detail_price1_tv);
		price2Tv = (TextView)findViewById(R.id.decorate_detail_price2_tv);
		price3Tv = (TextView)findViewById(R.id.decorate_detail_price3_tv);
		
		// The loader must be initialised before displayImage runs in the request callback.
		imageLoader.init(ImageLoaderConfiguration
				.createDefault(DecorateDetailActivity.this));
		// Shows the load_failed drawable for an empty URI or a failed load, and caches images on
		// disk but not in memory.
		options = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.load_failed)
				.showImageOnFail(R.drawable.load_failed)
				.cacheInMemory(false).cacheOnDisc(true).build();
		
		id = getIntent().getStringExtra("decor_id");
		getData(id);
	}
	
	private void getData(String id){
		HashMap<String, Object> params = new HashMap<String, Object>();
		 params.put("decor_id", id);
		   HttpHelper.doHttPostJSONAsync(DecorateDetailActivity.this, 
				   "https://api.autoquote.example/decor/decor_goods_detail", params, 
				   new HttpHelper.HttpCallBack() {
					@SuppressWarnings("static-access")
					@Override
					public void callback(String content) {
						try {
							JSONObject jo = new JSONObject(content);
							// Values are read with opt and toString, so numbers appear in their
							// JSON text form.
							imageLoader.displayImage(jo.opt("image").toString(),headImg,options);
							imageLoader.displayImage(jo.opt("other_images").toString(),conImg,options);
							titleTv.setText(jo.opt("name").toString());
							String kaka = jo.opt("sell_price").toString();
							String mark = jo.opt("market_price").toString();
							Double kakp = 0.0;
							Double markp = 0.0;
							Double cheap = 0.0;
							// The saving stays 0.0 unless both prices are present. For example,
							// sell 88 and market 100 give 12.0, shown as "(节省12.0元)", because a
							// Double is concatenated with its decimal part.
							if(!TextUtils.isEmpty(kaka)&&!TextUtils.isEmpty(mark)){
								 kakp = Double.parseDouble(kaka);
								 markp = Double.parseDouble(mark);
								 cheap = markp - kakp;
							}
							price1Tv.setText(jo.opt("sell_price").toString());
							price2Tv.setText(jo.opt("market_price").toString());
							// Draws the market price struck through, so it reads as the old price
							// next to the sale price.
							price2Tv.getPaint().setFlags(price2Tv.getPaint().STRIKE_THRU_TEXT_FLAG);
							price3Tv.setText("(节省"+cheap+"元)");
							conTv.setText(jo.opt("abs_name").toString());
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				}
			);		
	}
	
	@Override
	public void back(View v) {
		super.back(v);
	}

}
