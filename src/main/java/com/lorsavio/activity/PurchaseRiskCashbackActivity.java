/*
 * Shows insurance companies and their cashback rates for one of two services, buying a car ("21")
 * or renewing a policy ("22"), chosen by two tabs. On create the activity builds its views, adds a
 * title-bar instructions button and requests the list for the default service. Each tab click
 * recolours both tabs, stores the new service in carType and sends a new request. The response
 * callback shows the banner logo, keeps the notice URL, refills the shared backlist and attaches a
 * fresh adapter. carType, backlist and notice are the state that requests and callbacks share.
 */
package com.lorsavio.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorsavio.activity.base.BaseActivity;
import com.lorsavio.adapter.PurchaseRiskCashbackAdapter;
import com.lorsavio.carf.R;
import com.lorsavio.data.CashbackData;
import com.cyvalin.net.HttpHelper;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PurchaseRiskCashbackActivity extends BaseActivity {
	/**
	 * A shared loader instance; it is initialised in initView, which onCreate runs before any
	 * request that could reach displayImage.
	 */
	private ImageLoader imageLoader = ImageLoader.getInstance();
	private DisplayImageOptions options;
	private ImageView logoIv;
	private RelativeLayout buyLayout,renewalLayout;
	private TextView buyTv,renewalTv;
	private View buyLine ,renewalLine;
	private ListView contentLv;
	/**
	 * Reused across requests: each response clears it and fills it again before it goes to a new
	 * adapter.
	 */
	private List<CashbackData> backlist = new ArrayList<CashbackData>();
	/**
	 * Starts as "21" so the buy tab's list loads first; the tab listener overwrites it before each
	 * new request.
	 */
	private String carType = "21";
	/**
	 * Holds notice_url from the latest company-list response, or "" if the field is absent.
	 */
	private String notice = "";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_purchase_risk_cashback);
		setCustomTitle(R.string.gridmenu_item4);
		initView();
		initData();
	}

	private void initView(){
		imageLoader.init(ImageLoaderConfiguration.createDefault(this));
		// One failure drawable covers loading, empty URI and load errors; images are cached on
		// disk but not in memory.
		options = new DisplayImageOptions.Builder()
			.showStubImage(R.drawable.load_failed)
			.showImageForEmptyUri(R.drawable.load_failed)
			.showImageOnFail(R.drawable.load_failed)
			.cacheInMemory(false).cacheOnDisc(true)
			.build();
		logoIv = (ImageView) findViewById(R.id.purchase_risk_cashback_gallery);
		buyLayout = (RelativeLayout) findViewById(R.id.purchase_risk_cashback_buy_layout);
		buyTv = (TextView) findViewById(R.id.purchase_risk_cashback_buy_tv);
		buyLine = findViewById(R.id.purchase_risk_cashback_buy_line);
		renewalLayout = (RelativeLayout) findViewById(R.id.purchase_risk_cashback_renewal_layout);
		renewalTv = (TextView) findViewById(R.id.purchase_risk_cashback_renewal_tv);
		renewalLine = findViewById(R.id.purchase_risk_cashback_renewal_line);
		contentLv = (ListView) findViewById(R.id.purchase_risk_cashback_lv);
		// Both tabs share one listener, which tells them apart by view id.
		buyLayout.setOnClickListener(listener);
		renewalLayout.setOnClickListener(listener);
	}

	private void initData(){
		setRightTextAndListner(getResources().getString(R.string.instructions), new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent it = new Intent(PurchaseRiskCashbackActivity.this, ActivityDetailActivity.class);
				it.putExtra("url", getResources().getString(R.string.shuoming_str));
				it.putExtra("source", getResources().getString(R.string.instructions));
				startActivity(it);
			}
		});
		// Uses the field's current value, "21" at this point.
		requestCompanyList(carType);
	}
	
	/**
	 *  @param carType 
	 * 服务类型:买车("21")与续保("22")
	 */
	private void requestCompanyList(String carType) {
			// The service type is sent as service_id; this parameter shadows the field of the same
			// name.
			HashMap<String, Object> params = new HashMap<String, Object>();
			params.put("service_id", carType);
			HttpHelper.doHttPostJSONAsync(PurchaseRiskCashbackActivity.this,"https://api.carservice.example/insurance/companyList", params, new HttpHelper.HttpCallBack() { 
				@Override
				public void callback(String content) {
					try {
						// Only this constructor can throw here, so a response that is not a JSON
						// object changes nothing on screen beyond printing the stack trace.
						JSONObject jo1 = new JSONObject(content);
						String logo = jo1.optString("logo_pic");
						notice = jo1.optString("notice_url");
						imageLoader.displayImage(logo, logoIv ,options);
						JSONArray ja = jo1.optJSONArray("corp_list");
						// Clearing before refilling makes a tab switch replace the old rows
						// instead of appending to them.
						if(backlist != null && backlist.size()>0){
							backlist.clear();
						}
						if(ja != null && ja.length()>0){
							for(int i = 0 ; i < ja.length(); i ++){
								CashbackData data = new CashbackData();
								JSONObject jo = ja.optJSONObject(i);
								data.id = jo.optString("ins_corp_id");
								data.img = jo.optString("icon");
								data.level = jo.optString("level");
								data.name = jo.optString("name");
								data.buyNum = jo.optString("deal_count");
								String backNum = jo.optString("fanxian"); 
								// An empty or "0" rate leaves back empty so no cashback label
								// shows; for example "5" becomes the back string resource followed
								// by "5%".
								if(TextUtils.isEmpty(backNum) || "0".equals(backNum)){
									data.back = "";
								}else{
									data.back = getResources().getString(R.string.back) + backNum + "%";
								}
								backlist.add(data);
							}
						}
						// A new adapter is built per response and gets the service type this
						// request was sent with.
						PurchaseRiskCashbackAdapter adapter = new PurchaseRiskCashbackAdapter(PurchaseRiskCashbackActivity.this, backlist, carType);
						contentLv.setAdapter(adapter);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			});
	}
	
	/**
	 * 点击事件
	 */
	View.OnClickListener listener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			// The chosen tab gets orange text and an orange underline; the other gets grey text
			// and a white underline.
			case R.id.purchase_risk_cashback_buy_layout:
				buyTv.setTextColor(getResources().getColor(R.color.orange_color_ff6633));
				buyLine.setBackgroundColor(getResources().getColor(R.color.orange_color_f27937));
				renewalTv.setTextColor(getResources().getColor(R.color.grey_color_66));
				renewalLine.setBackgroundColor(getResources().getColor(R.color.white));
				// The field is updated before the request so it always matches the highlighted
				// tab.
				carType = "21";
				requestCompanyList(carType);
				break;
			case R.id.purchase_risk_cashback_renewal_layout:
				renewalTv.setTextColor(getResources().getColor(R.color.orange_color_ff6633));
				renewalLine.setBackgroundColor(getResources().getColor(R.color.orange_color_f27937));
				buyTv.setTextColor(getResources().getColor(R.color.grey_color_66));
				buyLine.setBackgroundColor(getResources().getColor(R.color.white));
				carType = "22";
				requestCompanyList(carType);
				break;
			default:
				break;
			}
		}
	};

	/**
	 * 返回键的
	 */
	@Override
	public void back(View v) {
		// Delegates to BaseActivity with no extra handling.
		super.back(v);
	}
}
