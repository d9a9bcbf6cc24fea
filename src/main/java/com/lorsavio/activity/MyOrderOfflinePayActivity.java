/*
 * Shows the keeper name and phone passed in the intent and reacts to taps. The shop address row
 * opens a map at a fixed geo URI, and the phone text places a call.
 */
package com.lorsavio.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorsavio.activity.base.BaseActivity;
import com.lorsavio.carf.R;

public class MyOrderOfflinePayActivity extends BaseActivity implements View.OnClickListener {

	private LinearLayout mShop_address; // 商家地址

	private TextView mContact_name_str; // 联系人姓名
	private TextView mPhone_number_str; // 联系人电话

	private String bulter_name;//管家名字
	private String bulter_phone;//管家电话
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_order_offline_pay_activity);
		initView();
	}

	private void initView() {
		// Either extra is null when absent; setText then shows empty text.
		bulter_name=getIntent().getStringExtra("bulter_name");
		bulter_phone=getIntent().getStringExtra("bulter_phone");
		
		mShop_address = (LinearLayout) findViewById(R.id.ll_shop_address);
        
		mContact_name_str = (TextView) findViewById(R.id.tv_contact_name_str);
		mPhone_number_str = (TextView) findViewById(R.id.tv_phone_number_str);
		
		mContact_name_str.setText(bulter_name);
		mPhone_number_str.setText(bulter_phone);
		mPhone_number_str.setOnClickListener(this);
		mShop_address.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v == mShop_address) {
			Uri uri = Uri.parse("geo:39.934725,116.4725775");
			Intent it = new Intent(Intent.ACTION_VIEW, uri);
			startActivity(it);
		} else if (v == mPhone_number_str) {
			// The call is skipped when no phone was passed, so an empty or missing extra never
			// starts ACTION_CALL.
			if (!TextUtils.isEmpty(bulter_phone)) {
				Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + bulter_phone));
				startActivity(intent);
			}
		}
	}
}
