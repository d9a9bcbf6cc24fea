/*
 * Lets the user change the bound phone number. The code button checks the number, disables itself
 * behind a 60-second countdown and posts the number to the code endpoint. The confirm button
 * checks all three fields, hashes the password with Utils.Md5 and posts the user id, code, phone
 * and hash. When the change response parses as JSON, the activity returns the "phone" value as
 * extra "CHANGEPHONE" with result code 101 and finishes. The inner timer class rewrites the button
 * label on each tick and re-enables the button when time runs out.
 */
package com.lorsavio.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.lorsavio.activity.base.BaseActivity;
import com.lorsavio.carf.R;
import com.lorsavio.utils.InfosUtils;
import com.lorsavio.utils.Utils;
import com.cyvalin.net.HttpHelper;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class MySettingsBindPhoneActivity extends BaseActivity implements
		View.OnClickListener {
	private EditText mNew_phone_name;
	private EditText mIdentifying;
	private Button mBt_identifying;
	private EditText mPassword_login;
	private Button mBt_confirm;
	/**
	 * Countdown for the code button. A fresh instance is built on each valid request; the button
	 * stays disabled until onFinish, so it cannot start a second one meanwhile.
	 */
	private MyCount mc;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_settings_bind_phone_activity);
		initView();

	}

	/**
	 * 初始化View
	 */
	private void initView() {
		setCustomTitle(R.string.updata_phone);
		mNew_phone_name = (EditText) findViewById(R.id.et_entry_new_phone_name);
		mIdentifying = (EditText) findViewById(R.id.et_identifying);
		mBt_identifying = (Button) findViewById(R.id.bt_identifying);
		mBt_identifying.setOnClickListener(this);
		mPassword_login = (EditText) findViewById(R.id.et_password_login);
		mBt_confirm = (Button) findViewById(R.id.bt_confirm);
		mBt_confirm.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {

		if (v == mBt_identifying) {
			String phone = mNew_phone_name.getText().toString().trim();
			// An empty number gets its own prompt before the format check runs.
			if (TextUtils.isEmpty(phone)) {
				Utils.showSingleToast(this, R.string.please_input_phone_num, Toast.LENGTH_SHORT);
			} else {
				boolean flag = Utils.isPhoneNumberValid(phone);
				if (flag) {
					// 60000 ms in 1000 ms steps, so the label counts down from about 60秒 to 1秒
					// before onFinish restores it.
					mc = new MyCount(60000, 1000);
					mc.start();
					// Disabled before the request goes out so repeated taps cannot send more code
					// requests; only onFinish turns it back on.
					mBt_identifying.setEnabled(false);
					doRequestIdentifying(phone);
				} else {
					Utils.showSingleToast(this,
							R.string.please_check_phone_true, Toast.LENGTH_SHORT);
				}
			}
		} else if (v == mBt_confirm) {
			String phone = mNew_phone_name.getText().toString().trim();
			String Identifying = mIdentifying.getText().toString().trim();
			String Password_login = mPassword_login.getText().toString().trim();
			if (TextUtils.isEmpty(phone)) {
				Utils.showSingleToast(this, R.string.please_input_phone_num, Toast.LENGTH_SHORT);
			} else if (!Utils.isPhoneNumberValid(phone)
					|| TextUtils.isEmpty(Identifying)
					|| TextUtils.isEmpty(Password_login)) {
				// A malformed number, a missing code and a missing password all share this one
				// generic message.
				Utils.showSingleToast(this, R.string.msg_buquan, Toast.LENGTH_SHORT);
			} else {
				// Only the hash of the password is sent, under the key deal_pwd.
				String md5 = Utils.Md5(Password_login);// 加密
				doRequest(InfosUtils.getUserID(this), Identifying, phone, md5);
			}

		}
	}

	/**
	 * 更换绑定手机
	 */
	private void doRequest(String user_id, String reg_code, String phone,
			String md5) {
		// 1.url
		String url = "https://api.carsite.example/my/changePhone";
		// 2.参数
		HashMap<String, Object> params = new HashMap<String, Object>();
		// The id is read again from InfosUtils rather than taken from the user_id argument, though
		// both come from the same call.
		params.put("user_id", InfosUtils.getUserID(this)); // 用户ID
		params.put("reg_code", reg_code); // 手机验证码
		params.put("phone", phone);// 新手机
		params.put("deal_pwd", md5);
		// 3.请求数据
		HttpHelper.doHttPostJSONAsync(this, url, params, new HttpHelper.HttpCallBack() {
			@Override
			public void callback(String content) {
				try {
					// Any parseable response ends the screen with result 101. optString gives an
					// empty string when "phone" is absent, so the caller can receive an empty
					// number.
					JSONObject jsonObject = new JSONObject(content);
					String mPhone = jsonObject.optString("phone");
					Intent data = new Intent();
					data.putExtra("CHANGEPHONE", mPhone);
					MySettingsBindPhoneActivity.this.setResult(101, data);
					MySettingsBindPhoneActivity.this.finish();
				} catch (JSONException e) {
					// On a parse error the exception is only logged; the screen stays open with no
					// message.
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * 获取验证码
	 */
	private void doRequestIdentifying(String phone) {
		// 1.url
		String url = "https://api.carsite.example/my/getRegCode";
		// 2.参数
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("user_name", phone);
		// 3.请求数据
		HttpHelper.doHttPostJSONAsync(this, url, params, new HttpHelper.HttpCallBack() {
			@Override
			public void callback(String content) {
				// The toast shows for any response; the body is not read and the countdown keeps
				// running.
				Utils.showSingleToast(MySettingsBindPhoneActivity.this,
						R.string.please_send_phone_code_true, Toast.LENGTH_SHORT);
			}
		});
	}

	/*
	 * 计时器
	 */
	class MyCount extends CountDownTimer {

		public MyCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@SuppressLint("SimpleDateFormat")
		@Override
		public void onTick(long millisUntilFinished) {
			// The clock-formatted time is only printed to standard output; the button label uses
			// whole seconds instead.
			Date date = new Date(millisUntilFinished);
			SimpleDateFormat sdf = new SimpleDateFormat("hh:mm:ss");
			String str = sdf.format(date);
			System.out.println(str);
			mBt_identifying.setTextColor(MySettingsBindPhoneActivity.this
					.getResources().getColor(R.color.grey_color_c4));
			// Integer division drops the remainder, e.g. 45800 ms left shows "45秒".
			mBt_identifying.setText(new StringBuilder(String
					.valueOf(millisUntilFinished / 1000)).append("秒").toString());
		}

		@Override
		public void onFinish() {
			mBt_identifying.setTextColor(MySettingsBindPhoneActivity.this
					.getResources().getColor(R.color.bule_color_2f5593));
			// Restores the label and the other colour so the user can ask for a new code.
			mBt_identifying.setText(R.string.get_verification_code);
			mBt_identifying.setEnabled(true);
		}

	}
}
