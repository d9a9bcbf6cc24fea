/*
 * Registers an account from an email, a password typed twice, a phone number and an SMS code. The
 * get-code button validates the phone, disables itself behind a 60-second MyCount countdown and
 * asks the server to send a code. The next button runs checkData, which reports only the first
 * failed check as a toast. When every check passes, it posts the registration with an MD5 of the
 * password, saves the returned user fields through InfosUtils, sends a broadcast and closes the
 * screen.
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

public class RegisteredActivity extends BaseActivity{
	private EditText mobileEt, pwd1Et, pwd2Et, verificationCodeEt, yxEt; //手机号码，密码1，密码2, 验证码, 邮箱
	private Button getCodeBt,nextBt;//获取验证码,下一步按钮
	/**
	 * Replaced with a new timer on each valid code request; the button stays disabled until that
	 * timer's onFinish.
	 */
	private MyCount mc;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_registersd);
		setCustomTitle(R.string.registered);
		initView();
	}
	
	/**
	 * 初始化布局
	 */
	private void initView() {
		mobileEt = (EditText) findViewById(R.id.registered_mobile_et);
		yxEt = (EditText) findViewById(R.id.youxiang_name_et);
		pwd1Et = (EditText) findViewById(R.id.registered_pwd_et);
		pwd2Et = (EditText) findViewById(R.id.registered_pwd1_et);
		verificationCodeEt = (EditText) findViewById(R.id.registered_verification_code_et);
		getCodeBt = (Button) findViewById(R.id.registered_get_verification_code_bt);
		nextBt = (Button) findViewById(R.id.registered_next_bt);
		getCodeBt.setOnClickListener(listener);
		nextBt.setOnClickListener(listener);
	}

	/**
	 * 点击事件
	 */
	View.OnClickListener listener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.registered_get_verification_code_bt://获取验证码
				toPhoneGetCode();
				break;
			case R.id.registered_next_bt://下一步
				checkData();
				break;
			default:
				break;
			}
		}
	};
	
	/**检验数据从正确性*/
	private void checkData() {
		String emailNum = String.valueOf(yxEt.getText()).trim();
		String pwd1 = String.valueOf(pwd1Et.getText()).trim();
		String pwd2 = String.valueOf(pwd2Et.getText()).trim();
		String phoneNum = String.valueOf(mobileEt.getText()).trim();
		String code = String.valueOf(verificationCodeEt.getText()).trim();
		if(TextUtils.isEmpty(emailNum)){
			Toast.makeText(RegisteredActivity.this, R.string.the_email_not_null, Toast.LENGTH_SHORT).show();
		}
		else if(!Utils.isEmail(emailNum)){
			Toast.makeText(RegisteredActivity.this, R.string.please_check_email_true, Toast.LENGTH_SHORT).show();
		}
		else if(TextUtils.isEmpty(pwd1)){
			Toast.makeText(RegisteredActivity.this, R.string.please_input_set_pwd, Toast.LENGTH_SHORT).show();
		}
		else if(pwd1.length() < 6){
			Toast.makeText(RegisteredActivity.this, R.string.please_input_set_pwd_hint, Toast.LENGTH_SHORT).show();
		}
		else if(TextUtils.isEmpty(pwd2)){
			Toast.makeText(RegisteredActivity.this, R.string.please_input_set_pwd_str, Toast.LENGTH_SHORT).show();
		}
		else if(!pwd1.equals(pwd2)){
			Toast.makeText(RegisteredActivity.this, R.string.pwd_not_like, Toast.LENGTH_SHORT).show();
		}
		else if(TextUtils.isEmpty(phoneNum)){
			Toast.makeText(RegisteredActivity.this, R.string.the_phone_not_null, Toast.LENGTH_SHORT).show();
		}
		else if(!Utils.isPhoneNumberValid(phoneNum)){
			Toast.makeText(RegisteredActivity.this, R.string.please_check_phone_true, Toast.LENGTH_SHORT).show();
		}
		else if(TextUtils.isEmpty(code)){
			Toast.makeText(RegisteredActivity.this, R.string.redcode_not_null, Toast.LENGTH_SHORT).show();
		}
		else {
			// nickname and head_img are sent as empty strings; user_name carries the phone number.
			HashMap<String, Object> params = new HashMap<String, Object>();
			params.put("user_name", phoneNum);
			params.put("nickname","");
			params.put("reg_code", code);
			// The server receives Utils.Md5 of the password, and the same hash is stored locally
			// through InfosUtils.setPWD before the request is sent.
			params.put("login_pwd", Utils.Md5(pwd1));
			params.put("email", emailNum);
			params.put("head_img", "");
			InfosUtils.setPWD(RegisteredActivity.this, Utils.Md5(pwd1));
			HttpHelper.doHttPostJSONAsync(RegisteredActivity.this, "https://api.carservice.example/my/regist", params, new HttpHelper.HttpCallBack() { 
				@Override
				public void callback(String content) {
					try {
						// optString turns any missing field into "" before everything is stored
						// through setUserData.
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
						String user_id = jo.optString("user_id");
						InfosUtils.setUserData(RegisteredActivity.this, user_grade_desc, user_name, phone, deal_pwd_ok,
								email, nickname, user_grade, true_name, head_img, user_grade_img, true_name_ok, user_id);
						Intent intent = new Intent();
						// Announces the new login with this action so any receiver registered for
						// it can react.
						intent.setAction("cn.user.action.broadcast");
						sendBroadcast(intent);
						// Reached only when the response parses as a JSON object; on a
						// JSONException the screen stays open.
						finish();
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			});
		}
	}
	
	/** 返回 */
	@Override
	public void back(View v) {
		super.back(v);
	}
	
	/**用户获取验证码**/
	protected void toPhoneGetCode() {
		String phoneNum = String.valueOf(mobileEt.getText()).trim();
		if(TextUtils.isEmpty(phoneNum)){
			Toast.makeText(RegisteredActivity.this, R.string.please_input_phone_num, Toast.LENGTH_SHORT).show();
		}
		else if(Utils.isPhoneNumberValid(phoneNum)){
			mc = new MyCount(60000, 1000);
			mc.start();
			getCodeBt.setEnabled(false);
			getCode(phoneNum);
		}
		else{
			Toast.makeText(RegisteredActivity.this, R.string.please_check_phone_true, Toast.LENGTH_SHORT).show();
		}
	}
	
	private void getCode(String phoneNum) {
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("user_name", phoneNum);
		HttpHelper.doHttPostJSONAsync(RegisteredActivity.this, "https://api.carservice.example/my/getRegCode", params, new HttpHelper.HttpCallBack() { 
			@Override
			public void callback(String content) {
				// The toast appears whenever the callback runs; the response content is not
				// examined.
				Toast.makeText(RegisteredActivity.this, R.string.please_send_phone_code_true, Toast.LENGTH_SHORT).show();
			}
		});
	}
	
	/**
	 *  计时类
	 */
	class MyCount extends CountDownTimer {
		public MyCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@SuppressLint("SimpleDateFormat")
		@Override
		public void onTick(long millisUntilFinished) {
			Date date = new Date(millisUntilFinished);
			SimpleDateFormat sdf = new SimpleDateFormat("hh:mm:ss");
			String str = sdf.format(date);
			System.out.println(str);
			getCodeBt.setTextColor(getResources().getColor(R.color.grey_color_c4));
			// The remaining seconds come from integer division, for example 59500 ms gives
			// "还剩59秒".
			getCodeBt.setText("还剩" + millisUntilFinished / 1000 + "秒");
		}

		@Override
		public void onFinish() {
			// Restores the button's colour, label and enabled state so the user can request
			// another code.
			getCodeBt.setTextColor(getResources().getColor(R.color.bule_color_2f5593));
			getCodeBt.setText(R.string.get_verification_code);
			getCodeBt.setEnabled(true);
		}
	}
	
}
