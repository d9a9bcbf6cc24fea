/*
 * Shows the insurance quote for a single order. initView reads company_id and order_id from the
 * intent, picks a header image from the company id, and posts order_id. The callback fills the
 * three price texts and builds the basic and must lists. refreshAdapter attaches a new adapter for
 * each non-empty list. Any exception in the callback is caught and printed, so the views keep
 * whatever was set before the failure.
 */
package com.lorsavio.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.lorsavio.activity.base.BaseActivity;
import com.lorsavio.adapter.CalculationResultAdapter;
import com.lorsavio.carf.R;
import com.lorsavio.data.ResultData;
import com.cyvalin.net.HttpHelper;
import com.cyvalin.views.MyListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 车险结果查询结果
 */
public class InsuranceResultActivity extends BaseActivity {
	private ImageView headImg; // 头部图片
	/**
	 * fPTv shows should_fee, sPTv shows favor_fee, and tPTv shows actual_fee.
	 */
	private TextView fPTv, // 最终价格
			sPTv, // 优惠折扣
			tPTv; // 原价
	private ScrollView scrollView;
	private LinearLayout bottom_layout; // 底部电话布局
	/**
	 * These start empty and are only appended to, once per response.
	 */
	private List<ResultData> mustList = new ArrayList<ResultData>(), // 必选保险列表
			basicList = new ArrayList<ResultData>(); // 基本保险列表
	private MyListView mustLv,basicLv, // 必选保险, 基本保险
					   addLv; // 附加险
	private String id = "", // 保险公司ID
					order_id = ""; // 订单号
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_calcalation_result);
		setCustomTitle(R.string.insurance_offer);
		initView();
	}

	private void initView() {
		headImg = (ImageView) findViewById(R.id.calculation_result_img_iv);
		fPTv = (TextView) findViewById(R.id.calculation_result_price_first_tv);
		scrollView = (ScrollView) findViewById(R.id.calculation_result_sv);
		sPTv = (TextView) findViewById(R.id.calculation_result_price_second_tv);
		tPTv = (TextView) findViewById(R.id.calculation_result_price_third_tv);
		bottom_layout = (LinearLayout) findViewById(R.id.calculation_result_bottom_layout);
		mustLv = (MyListView) findViewById(R.id.must_insurance_list);
		basicLv = (MyListView) findViewById(R.id.basic_insurance_list);
		addLv = (MyListView) findViewById(R.id.add_insurance_list);
		// The phone bar is hidden, and nothing in this class makes it visible again.
		bottom_layout.setVisibility(View.GONE);
		
		Intent it = getIntent();
		id = it.getStringExtra("company_id");
		order_id = it.getStringExtra("order_id");
		
		// Comparing with the constant first also handles a null company_id. Any id other than the
		// three listed leaves the layout's default image.
		if("20".equals(id))
			headImg.setImageResource(R.drawable.zhongguopingan);
		else if("10".equals(id))
			headImg.setImageResource(R.drawable.taipingyangbaoxian);
		else if("30".equals(id))
			headImg.setImageResource(R.drawable.zhongguorenbao);
		
		requestDetail(order_id);
	}
	
	/**
	 * 获取数据
	 */
	private void requestDetail(String order_id){
		
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("order_id", order_id);
		HttpHelper.doHttPostJSONAsync(this, "https://api.carquote.example/insurance/calculator_detail", 
				params, new HttpHelper.HttpCallBack(){
			
			@Override
			public void callback(String content) {
				try{
				JSONObject jo = new JSONObject(content);
					JSONObject detailList = jo.optJSONObject("detail_list");
					// opt returns null for a missing key, so toString throws a
					// NullPointerException. The catch below handles it, and none of the three
					// texts is set.
					String actualFee = jo.opt("actual_fee").toString();
					String favorFee = jo.opt("favor_fee").toString();
					String shouldFee = jo.opt("should_fee").toString();
					fPTv.setText(shouldFee);
					sPTv.setText(favorFee);
					tPTv.setText(actualFee);
					
					// 基本保险
					JSONArray ja = detailList.optJSONArray("basic");
					// When basic is missing or empty, the basic list view gets no adapter and
					// stays blank.
					if(ja!=null&&ja.length()>0){
						for(int i=0;i<ja.length();i++){
							JSONObject jo2 = ja.optJSONObject(i);
							ResultData data = new ResultData();
							data.id = jo2.opt("ins_type_id").toString();
							data.name = jo2.opt("name").toString();
							data.one = jo2.opt("actual_fee").toString();
							data.two = jo2.opt("favor_fee").toString();
							basicList.add(data);
						}
						
						// Type 1 is the basic list view and type 0 is the must list view.
						refreshAdapter(basicList, 1);
					}
					// 必选保险
					JSONArray ja1 = detailList.optJSONArray("must");
					if(ja1!=null&&ja1.length()>0){
						for(int i=0;i<ja1.length();i++){
							JSONObject jo3 = ja1.optJSONObject(i);
							ResultData data = new ResultData();
							data.id = jo3.opt("ins_type_id").toString();
							data.name = jo3.opt("name").toString();
							data.one = jo3.opt("actual_fee").toString();
							data.two = jo3.opt("favor_fee").toString();
							mustList.add(data);
						}
						
						// must is read after basic, so a failure while reading must still leaves
						// the basic list shown.
						refreshAdapter(mustList, 0);
					}
				}catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}
	
	/**
	 * A new adapter is built on every call; a type value outside 0 to 2 sets no adapter but still
	 * scrolls to the top.
	 */
	private void refreshAdapter(List<ResultData> resultDatas, int type){
		CalculationResultAdapter adapter = new CalculationResultAdapter(
				this, resultDatas);
			
		switch(type){
			case 0:
				mustLv.setAdapter(adapter);
				break;
			case 1:
				basicLv.setAdapter(adapter);
				break;
			case 2:
				addLv.setAdapter(adapter);
				break;
		}
		// listView去掉焦点，并定位顶部
		scrollView.requestFocus();
		scrollView.smoothScrollTo(0, 0);
		// smoothScrollTo animates, while scrollTo moves to the top at once.
		scrollView.scrollTo(0, 0);
	}
	@Override
	public void back(View v) {
		super.back(v);
	}
}
