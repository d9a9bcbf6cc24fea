/*
 * Bank detail screen: the "type" int extra picks the title, logo caption and body text from string
 * resources in setData, and the call button dials a fixed customer-service number. Only types 0
 * and 2 have cases; any other value leaves the views as the layout defines them and sets no custom
 * title.
 */
package com.lorsavio.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.lorsavio.activity.base.BaseActivity;
import com.lorsavio.carf.R;

/**
 * 银行详情
 * 
 */
public class BankDetailActivity extends BaseActivity {

	// logo下面的title
	private TextView logo;
	// 本文标题
	private TextView title;
	// 利息
	private TextView lixi;
	// 正文标题
	private TextView title1;
	// 内容
	private TextView content;
	// 客服电话
	private Button callBt;

	View.OnClickListener listener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// ACTION_CALL places the call directly instead of opening the dialer, and Android
			// requires the call-phone permission for it.
			Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:"
					+ "010-12345678"));
			startActivity(intent);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_bank_detail);
		initView();
	}

	private void initView() {
		logo = (TextView) findViewById(R.id.bank_detail_logo_title);
		title = (TextView) findViewById(R.id.bank_detail_title);
		lixi = (TextView) findViewById(R.id.bank_detail_lixi);
		title1 = (TextView) findViewById(R.id.bank_detail_title2);
		content = (TextView) findViewById(R.id.bank_detail_content);
		callBt = (Button) findViewById(R.id.bank_detail_call);

		callBt.setOnClickListener(listener);

		// A missing extra reads as 0, so the screen falls back to the case-0 texts.
		int type = getIntent().getIntExtra("type", 0);
		setData(type);
	}

	private void setData(int type) {
		switch (type) {
		case 0:
			setCustomTitle(R.string.china_bank_str);
			logo.setText(R.string.zhongguo_str_title);
			content.setText(R.string.zhongguo_content_str);
			break;
		case 2:
			setCustomTitle(R.string.ping_an_bank_str);
			logo.setText(R.string.pingan_str_title);
			content.setText(R.string.pingan_content_str);
			break;
		default:
			break;
		}
	}

	@Override
	public void back(View v) {
		super.back(v);
	}
}
