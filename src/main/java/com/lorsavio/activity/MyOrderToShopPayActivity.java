/*
 * Shows the deposit prepayment screen using only intent extras, with no network call. The extras
 * are the deposit fee, the keeper's name and the keeper's phone. The name and phone rows are
 * hidden when their extra is empty. Tapping the phone row dials the keeper, the address row opens
 * a map at a fixed geo location, and the back button closes the screen.
 */
package com.lorsavio.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorsavio.activity.base.BaseActivity;
import com.lorsavio.carf.R;

public class MyOrderToShopPayActivity extends BaseActivity implements View.OnClickListener {
	private String bulter_name;
	private String bulter_phone;
	private String price;
	private TextView  priceTv;
	private TextView mContact_name_str;
	private TextView mPhone_number_str;
	private LinearLayout mShop_address;
	private LinearLayout nameLy;
	private LinearLayout phoneLy;
	private Button backBt;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_order_to_shop_pay_activity);
		setCustomTitle("预付定金");
		initView();
	}
	private void initView() {
		// Any of these extras may be absent. TextUtils.isEmpty treats null like "", so a missing
		// name or phone hides its row below.
		price = getIntent().getStringExtra("deposit_fee");
		bulter_name = getIntent().getStringExtra("bulter_name");
		bulter_phone = getIntent().getStringExtra("bulter_phone");
		priceTv = (TextView) findViewById(R.id.tv_peposit_number);
		mShop_address = (LinearLayout) findViewById(R.id.ll_shop_address);
		nameLy = (LinearLayout) findViewById(R.id.tv_contact_name_layout);
		mContact_name_str = (TextView) findViewById(R.id.tv_contact_name_str);
		phoneLy = (LinearLayout) findViewById(R.id.tv_phone_number_layout);
		mPhone_number_str = (TextView) findViewById(R.id.tv_phone_number_str);
		backBt = (Button) findViewById(R.id.backbt);
		
		priceTv.setText(price);
		if(TextUtils.isEmpty(bulter_name)){
			nameLy.setVisibility(View.GONE);
		}else{
			nameLy.setVisibility(View.VISIBLE);
			mContact_name_str.setText(bulter_name);
		}
		if(TextUtils.isEmpty(bulter_phone)){
			phoneLy.setVisibility(View.GONE);
		}else{
			phoneLy.setVisibility(View.VISIBLE);
			mPhone_number_str.setText(bulter_phone);
		}
		// The listener is attached even when the row is GONE. A gone view gets no taps, so the
		// dial branch only runs when a phone exists.
		phoneLy.setOnClickListener(this);
		mShop_address.setOnClickListener(this);
		backBt.setOnClickListener(this);
	}
	@Override
	public void onClick(View v) {
		// Clicks are dispatched by view id. All three views registered in initView share this
		// listener.
		switch(v.getId()){
		case R.id.ll_shop_address:
				Uri uri = Uri.parse("geo:39.934725,116.4725775");
				Intent it = new Intent(android.content.Intent.ACTION_VIEW, uri);
				startActivity(it);
			break;
		case R.id.tv_phone_number_layout:
			// This re-checks the phone before dialing, so a tap never starts a call with the URI
			// "tel:" and no number.
			if(!TextUtils.isEmpty(bulter_phone)){
				Intent intent = new Intent(Intent.ACTION_CALL,
						Uri.parse("tel:" + bulter_phone));
				startActivity(intent);
			}
			break;
		case R.id.backbt:
			finish();
			break;
		}
		if(v == mPhone_number_str){
			if(!TextUtils.isEmpty(bulter_phone)){
				Intent intent = new Intent(Intent.ACTION_CALL,
						Uri.parse("tel:" + bulter_phone));
				startActivity(intent);
			}
			
		}
	}
}
