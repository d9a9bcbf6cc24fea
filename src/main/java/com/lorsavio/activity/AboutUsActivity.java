/*
 * Shows the version number and offers feedback and phone-call actions. feedbackClick opens the
 * feedback screen for a logged-in user and the login screen otherwise. phoneClick asks for
 * confirmation before calling the number shown in phoneTv.
 */
package com.lorsavio.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lorsavio.activity.base.BaseActivity;
import com.lorsavio.carf.R;
import com.lorsavio.utils.InfosUtils;
import com.lorsavio.utils.Utils;

/***
 * 关于我们
 */

public class AboutUsActivity extends BaseActivity {

	private TextView versionNum;
	// 联系电话
	private TextView phoneTv;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_about_us);
		setCustomTitle(R.string.about_us);
		initView();
	}

	// 初始化页面
	private void initView() {
		versionNum = (TextView) findViewById(R.id.about_us_versionnum);
		phoneTv = (TextView) findViewById(R.id.about_us_phone);
		// Prefixes "V" to the version name, so a version name of 2.1 displays as V2.1.
		versionNum.setText("V" + Utils.versionName(this));
	}

	/**
	 * 意见反馈
	 * 
	 * @param v
	 */
	public void feedbackClick(View v) {
		if (InfosUtils.haveLogin(this)) {// 已登陆
			Intent it = new Intent(this, FeedBackActivity.class);
			startActivity(it);
		} else {// 未登录
			Intent it = new Intent(this, LoginActivity.class);
			startActivity(it);
		}
	}

	/**
	 * 拨打联系电话
	 * 
	 * @param v
	 */
	public void phoneClick(View v) {
		// The number dialled is whatever text phoneTv holds, and the call starts only from the
		// confirm button; cancel just closes the dialog.
		new AlertDialog.Builder(this).setMessage(phoneTv.getText().toString())
				.setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						// ACTION_CALL places the call directly instead of opening the dialer, and
						// Android requires the call-phone permission for it.
						Intent intent = new Intent(Intent.ACTION_CALL, Uri
								.parse("tel:" + phoneTv.getText()));
						startActivity(intent);
					}
				}).setNegativeButton(R.string.cancel, null).show();
	}

	@Override
	public void back(View v) {
		super.back(v);
	}
}
