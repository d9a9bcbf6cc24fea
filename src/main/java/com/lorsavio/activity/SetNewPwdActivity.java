/*
 * Resets a password with an SMS code. The code button asks the server to send a code to the phone
 * number from the launching Intent and starts a 60-second countdown that keeps the button
 * disabled. The confirm button checks the three fields and posts the code with an MD5 of the new
 * password. The Intent extras "phone" and "user_id" are read once and reused by both requests. On
 * a parsed response, the returned profile is stored through InfosUtils, a login broadcast is sent
 * and a dialog offers to close the screen.
 */
package com.lorsavio.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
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

public class SetNewPwdActivity extends BaseActivity {

	private EditText codeEt, loginEt, sureEt;// 验证码text,登录密码text,确认密码text
	private Button codeBt, submitBt;// 验证码按钮,提交按钮
	/**
	 * Countdown for the code button; a new instance is created on each code request.
	 */
	private MyCount mc;
	/**
	 * Read from the Intent in initView and sent as they are; either is null if the caller did not
	 * supply that extra.
	 */
	private String phoneNum, user_id;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_mypwd_new);
		setCustomTitle(R.string.forgot_password);

		initView();
	}

	private void initView() {
		codeEt = (EditText) findViewById(R.id.mypwd_lose_et_identifying);
		loginEt = (EditText) findViewById(R.id.mypwd_lose_et_login_password);
		sureEt = (EditText) findViewById(R.id.mypwd_lose_et_confirm_password);
		codeBt = (Button) findViewById(R.id.mypwd_lose_identifying_bt);
		submitBt = (Button) findViewById(R.id.mypwd_lose_bt_confirm);

		phoneNum = getIntent().getStringExtra("phone");
		user_id = getIntent().getStringExtra("user_id");

		codeBt.setOnClickListener(listener);
		submitBt.setOnClickListener(listener);

	}

	/**
	 * Shared handler for both buttons, dispatched by view id.
	 */
	View.OnClickListener listener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.mypwd_lose_identifying_bt:
				getCode(phoneNum);
				break;
			case R.id.mypwd_lose_bt_confirm:
				String code = String.valueOf(codeEt.getText()).trim();
				String loginNum = String.valueOf(loginEt.getText()).trim();
				String sureNum = String.valueOf(sureEt.getText()).trim();
				// Checks run in field order and stop at the first empty field, so only one toast
				// shows; because of trim(), a field of only spaces counts as empty.
				if (TextUtils.isEmpty(code)) {
					Toast.makeText(SetNewPwdActivity.this, R.string.redcode_not_null,
							Toast.LENGTH_SHORT).show();
					return;
				} else if (TextUtils.isEmpty(loginNum)) {
					Toast.makeText(SetNewPwdActivity.this,
							R.string.please_input_set_pwd, Toast.LENGTH_SHORT)
							.show();
					return;
				} else if (TextUtils.isEmpty(sureNum)) {
					Toast.makeText(SetNewPwdActivity.this,
							R.string.please_input_set_sure_pwd,
							Toast.LENGTH_SHORT).show();
					return;
				}
				// Only the two password entries are compared, after trimming, so "abc" and "abc "
				// match and are submitted as "abc".
				if (loginNum.equals(sureNum)) {
					upData(code, loginNum, sureNum);
				} else {
					Toast.makeText(SetNewPwdActivity.this,
							R.string.pwd_not_like, Toast.LENGTH_SHORT).show();
				}
				break;

			}
		}
	};

	/**
	 * 获取验证码
	 */
	private void getCode(String phoneNum) {
		// 60000 ms in total with 1000 ms ticks: onTick fires about once a second and onFinish
		// re-enables the button. The timer runs apart from the request, so the button stays locked
		// for the full minute whatever the request outcome.
		mc = new MyCount(60000, 1000);
		mc.start();
		codeBt.setEnabled(false);

		// 请求结果
		HashMap<String, Object> params = new HashMap<String, Object>();
		// The server key is user_name, but the value is the phone number.
		params.put("user_name", phoneNum);
		HttpHelper.doHttPostJSONAsync(this,
				"https://api.carshop.example/my/getRegCode", params, new HttpHelper.HttpCallBack() {
					@Override
					public void callback(String content) {

						// The response content is not read; this toast shows whenever the callback
						// runs.
						Toast.makeText(SetNewPwdActivity.this,
								R.string.please_send_phone_code_true,
								Toast.LENGTH_SHORT).show();

					}
				});
	}

	/**
	 * 提交新密码
	 */
	private void upData(String code, String loginNum, String sureNum) {
		// The password is sent as the MD5 hash from Utils.Md5 rather than as typed.
		String psdmd5 = Utils.Md5(loginNum);
		// 请求结果
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("user_id", user_id);
		params.put("phone", phoneNum);
		params.put("reg_code", code);
		params.put("login_pwd", psdmd5);
		HttpHelper.doHttPostJSONAsync(this,
				"https://api.carshop.example/my/findPasswd", params, new HttpHelper.HttpCallBack() {
					@Override
					public void callback(String content) {
						try {
							// A body that is not JSON throws JSONException and skips storing,
							// broadcasting and the dialog; optString turns missing keys into empty
							// strings, so a partial object is still stored.
							JSONObject jo = new JSONObject(content);
							String user_grade_desc = jo.optString("user_grade_desc");
							String user_name = jo.optString("user_name");
							String phone = jo.optString("phone");
							String deal_pwd_ok = jo.optString("deal_pwd_ok");
							String email = jo.optString("email");
							String nickname = jo.optString("nickname");
							String user_grade = jo.optString("user_grade");
							String true_name = jo.optString("true_name");
							String head_img = jo.optString("head_img");
							String user_grade_img = jo.optString("user_grade_img");
							String true_name_ok = jo.optString("true_name_ok");
							// This local user_id from the response shadows the field, and the
							// field keeps its Intent value.
							String user_id = jo.optString("user_id");

							// All arguments are strings, so their order must match setUserData's
							// parameters; the compiler cannot catch a swap.
							InfosUtils.setUserData(SetNewPwdActivity.this,
									user_grade_desc, user_name, phone,
									deal_pwd_ok, email, nickname, user_grade,
									true_name, head_img, user_grade_img,
									true_name_ok, user_id);
							Intent intent = new Intent();
							// Sent after the profile is saved, to any receiver registered for this
							// action string.
							intent.setAction("cn.user.action.loginbroadcast");
							sendBroadcast(intent);

							// Only the positive button finishes the activity; cancel just
							// dismisses the dialog and leaves this screen open.
							new AlertDialog.Builder(SetNewPwdActivity.this).setMessage("修改成功")
							.setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
								
								@Override
								public void onClick(DialogInterface dialog, int which) {
									finish();
								}
							}).setNegativeButton(R.string.cancel, null).show();

						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});
	}

	/* 定义一个倒计时的内部类 */
	class MyCount extends CountDownTimer {
		/**
		 * Passes the total time and tick interval to CountDownTimer; the callbacks change codeBt,
		 * so they act on this activity's views.
		 */
		public MyCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		@SuppressLint("SimpleDateFormat")
		public void onTick(long millisUntilFinished) {
			// The formatted time is only printed to standard output and does not affect the
			// button.
			Date date = new Date(millisUntilFinished);
			SimpleDateFormat sdf = new SimpleDateFormat("hh:mm:ss");
			String str = sdf.format(date);
			System.out.println(str);

			codeBt.setTextColor(getResources().getColor(R.color.grey_color_c4));
			// Integer division floors the remaining time, so 59500 ms shows as 59 seconds.
			codeBt.setText("还剩" + millisUntilFinished / 1000 + "秒");
		}

		@Override
		public void onFinish() {
			// Restores the normal color and label and re-enables the button, undoing the lock set
			// in getCode.
			codeBt.setTextColor(getResources()
					.getColor(R.color.bule_color_2f5593));
			codeBt.setText(R.string.get_verification_code);
			codeBt.setEnabled(true);
		}
	}

	@Override
	public void back(View v) {
		super.back(v);
	}
}
