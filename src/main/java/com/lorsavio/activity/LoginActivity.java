/*
 * Login screen that checks the name and password, hashes the password with Utils.Md5 and posts
 * both asynchronously. On a parseable reply it stores the profile fields through InfosUtils and
 * closes. The "type" extra decides where success leads: "BrandMore" opens BrandMoreActivity,
 * otherwise a "cn.user.action.broadcast" is sent and RESULT_OK is set for the caller. A receiver
 * registered in initView for "cn.user.action.loginbroadcast" refills the name field, and onDestroy
 * unregisters it.
 */
package com.lorsavio.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.lorsavio.activity.base.BaseActivity;
import com.lorsavio.carf.R;
import com.lorsavio.utils.InfosUtils;
import com.lorsavio.utils.Utils;
import com.cyvalin.net.HttpHelper;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登录界面
 */
public class LoginActivity extends BaseActivity
{
	private Button loginBt;// 登录
	private TextView registerTv;// 注册
	private TextView forgotTv;// 忘记密码
	private EditText nameEt;// 用户名
	private EditText pwdEt;// 密码
	/**
	 * initView replaces this with the launching intent's "type" extra, which may be null. The
	 * later check calls "BrandMore".equals(type), so null simply takes the other branch.
	 */
	private String type = "";

	private MyBroadcastReciver reciver;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_login);
		setCustomTitle(R.string.login);
		initView();
	}

	@Override
	public void back(View v)
	{
		super.back(v);

	}

	private void initView()
	{
		type = this.getIntent().getStringExtra("type");

		registerTv = (TextView) findViewById(R.id.login_registered_tv);
		forgotTv = (TextView) findViewById(R.id.login_forgot_password_tv);
		loginBt = (Button) findViewById(R.id.login_submit_bt);
		nameEt = (EditText) findViewById(R.id.login_name_et);
		pwdEt = (EditText) findViewById(R.id.login_pwd_et);
		registerTv.setOnClickListener(listener);
		forgotTv.setOnClickListener(listener);
		loginBt.setOnClickListener(listener);

		// Prefills the name once at start, and the receiver registered next repeats the same
		// lookup on each broadcast.
		setLoginUserData();

		reciver = new MyBroadcastReciver();
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("cn.user.action.loginbroadcast");
		// Registered here and unregistered in onDestroy, so the pair must stay matched, because
		// unregisterReceiver throws for a receiver that is not registered.
		registerReceiver(reciver, intentFilter);
	}

	View.OnClickListener listener = new View.OnClickListener()
	{

		@Override
		public void onClick(View v)
		{
			// One listener serves all three views and dispatches on the view id.
			switch (v.getId())
			{
				case R.id.login_submit_bt:// 提交登录
					loginUser();
					break;
				case R.id.login_registered_tv:// 注册按钮
					windowIntent(RegisteredActivity.class);
					break;
				case R.id.login_forgot_password_tv:// 忘记密码
					windowIntent(MyPwdLoseActivity.class);
					break;
			}
		}
	};

	/**
	 * 提交登录信息
	 */
	protected void loginUser()
	{
		String name = String.valueOf(nameEt.getText());
		String pwd = String.valueOf(pwdEt.getText());

		// An empty name or password stops with a toast before hashing or sending any request.
		if (TextUtils.isEmpty(name))
		{
			Toast.makeText(this, R.string.please_input_login_name, Toast.LENGTH_SHORT).show();
			return;
		}

		if (TextUtils.isEmpty(pwd))
		{
			Toast.makeText(this, R.string.please_input_login_pwd, Toast.LENGTH_SHORT).show();
			return;
		}

		// 对密码进行加密
		pwd = Utils.Md5(pwd);
		// 封装登录信息
		HashMap<String, Object> params = new HashMap<String, Object>();
		// The map carries the raw login name and only the hashed password, not the typed text.
		params.put("loginName", name);
		params.put("password", pwd);

		// 请求
		HttpHelper.doHttPostJSONAsync(this,
									"https://api.carapp.example/my/login",
									params,
									new HttpHelper.HttpCallBack()
									{
										@Override
										public void callback(String content)
										{
											try
											{
												// A reply that is not a JSON object throws
												// JSONException, which is only printed, so the
												// screen stays open with no message. Missing keys
												// become empty strings through optString.
												JSONObject jo = new JSONObject(content);
												final String user_grade_desc = jo.optString("user_grade_desc");
												final String user_name = jo.optString("user_name");
												final String phone = jo.optString("phone");
												final String deal_pwd_ok = jo.optString("deal_pwd_ok");
												final String email = jo.optString("email");
												final String nickname = jo.optString("nickname");
												final String user_grade = jo.optString("user_grade");
												final String true_name = jo.optString("true_name");
												final String head_img = jo.optString("head_img");
												final String user_grade_img = jo.optString("user_grade_img");
												final String true_name_ok = jo.optString("true_name_ok");
												final String user_id = jo.optString("user_id");
												
												// Passes all twelve values by position, so this
												// order must match the parameter order of
												// InfosUtils.setUserData or values are stored under
												// the wrong fields.
												InfosUtils.setUserData(LoginActivity.this,
														user_grade_desc,
														user_name,
														phone,
														deal_pwd_ok,
														email,
														nickname,
														user_grade,
														true_name,
														head_img,
														user_grade_img,
														true_name_ok,
														user_id);

												// 从首页的品牌更多点进来的
												if ("BrandMore".equals(type))
												{
													startActivity(new Intent(LoginActivity.this,
															BrandMoreActivity.class));
												}
												else
												// 从我的页面点过来的，登录成功是到个人中心
												{
													// 发送广播
													Intent intent = new Intent();
													intent.setAction("cn.user.action.broadcast");
													sendBroadcast(intent);

													// 防返回用，让返回跳到Fragment页
													Intent it = new Intent(LoginActivity.this,
															MineFragment.class);
													setResult(Activity.RESULT_OK, it);
												}
												// Runs after either branch, so a parsed reply always
												// removes the login screen from the back stack.
												finish();
											}
											catch (JSONException e)
											{
												e.printStackTrace();
											}
										}
									});
	}

	/**
	 * 跳转页面
	 * 
	 * @param goalClass 目标类名
	 */
	private void windowIntent(Class<?> goalClass)
	{
		Intent it = new Intent(this, goalClass);
		startActivity(it);
	}

	private void setLoginUserData()
	{
		// Fills the name only when InfosUtils reports a login, reading user_name from the
		// "profile" preferences, or an empty string if it is absent.
		if (InfosUtils.haveLogin(this))
		{
			String name = this.getSharedPreferences("profile", MODE_PRIVATE).getString(
					"user_name", "");
			nameEt.setText(name);
		}
	}

	private class MyBroadcastReciver extends BroadcastReceiver
	{
		@Override
		public void onReceive(Context context, Intent intent)
		{
			// Re-reads the stored name each time the login broadcast arrives, keeping the field in
			// step with the saved user.
			setLoginUserData();
		}
	}

	@Override
	public void onDestroy()
	{
		// Unregisters before super.onDestroy so the receiver is released while the activity is
		// still being torn down.
		unregisterReceiver(reciver);
		super.onDestroy();
	}

}
