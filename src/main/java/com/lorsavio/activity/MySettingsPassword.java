/*
 * Changes the login password. Confirm requires all three fields and an exact match between the new
 * password and its confirmation. It then reads user_name from the "profile" preferences and posts
 * it with Md5 hashes of the old and new passwords. Any reply to that request shows the success
 * message and closes the screen; the reply body is never read.
 */
package com.lorsavio.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.lorsavio.activity.base.BaseActivity;
import com.lorsavio.carf.R;
import com.lorsavio.utils.Utils;
import com.cyvalin.net.HttpHelper;

import java.util.HashMap;

/*
 * 修改登录密码
 */
public class MySettingsPassword extends BaseActivity implements
		View.OnClickListener {
	private EditText mEntry_old_password_name;
	private EditText mEntry_new_password_name;
	private EditText mConfimpassword;
	private Button mConfirm;
	/**
	 * Preferences handle, fetched only when a valid form is submitted.
	 */
	private SharedPreferences sp;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_settings_password_activity);
		initView();
	}

	/**
	 * 初始化View
	 */
	private void initView() {
		setCustomTitle(R.string.modify_login_password);
		mEntry_old_password_name = (EditText) findViewById(R.id.et_entry_old_password_name);
		mEntry_new_password_name = (EditText) findViewById(R.id.et_entry_new_password_name);
		mConfimpassword = (EditText) findViewById(R.id.et_password_confirm_name);
		mConfirm = (Button) findViewById(R.id.bt_confirm);
		mConfirm.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		String old_password = mEntry_old_password_name.getText().toString()
				.trim();
		String new_password = mEntry_new_password_name.getText().toString()
				.trim();
		String confimpassword = mConfimpassword.getText().toString().trim();
		// The fields are read before this check, on any click, but used only for the confirm
		// button.
		if (v == mConfirm) {
			if (TextUtils.isEmpty(old_password)
					|| TextUtils.isEmpty(new_password)
					|| TextUtils.isEmpty(confimpassword)) {
				Utils.showSingleToast(this, R.string.msg_buquan, Toast.LENGTH_SHORT);
			} else {
				// Compared after trimming, so "abc " and "abc" count as the same password.
				if (new_password.equals(confimpassword)) {
					sp = this.getSharedPreferences("profile", Context.MODE_PRIVATE);
					// Falls back to an empty string when no user name is stored, and that value is
					// still sent.
					String user_name = sp.getString("user_name", "");
					// The confirmation is hashed as the new password; it equals new_password once
					// the match check above has passed.
					doRequestData(user_name, Utils.Md5(old_password),
							Utils.Md5(confimpassword));

				} else {
					Utils.showSingleToast(this, R.string.not_like, Toast.LENGTH_SHORT);
				}
			}
		}
	}

	/**
	 * 提交修改密码的数据
	 */
	private void doRequestData(String user_name, String old_pwd, String new_pwd) {
		// 1.url
		String url = "https://api.carsite.example/my/passwordModify";
		// 2.参数
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("user_name", user_name); // 用户名
		params.put("login_pwd", old_pwd); // 旧密码
		params.put("new_login_pwd", new_pwd); // 新密码
		// 3.请求数据
		HttpHelper.doHttPostJSONAsync(this, url, params, new HttpHelper.HttpCallBack() {
			@Override
			public void callback(String content) {
				// Runs for any reply: the content is ignored, so a server refusal still shows
				// success and closes the screen.
				Utils.showSingleToast(MySettingsPassword.this,
						R.string.modify_success, Toast.LENGTH_SHORT);
				MySettingsPassword.this.finish();
			}
		});

	}
}
