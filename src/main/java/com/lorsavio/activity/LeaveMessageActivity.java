/*
 * Lets the user leave a message for a keeper: the name and phone fields are prefilled from the
 * stored profile, and submit checks the input before posting it. The keeper id comes from the
 * launching intent's "bulter_id" extra. When the asynchronous reply arrives, the screen opens
 * SubmitSuccessActivity and closes itself.
 */
package com.lorsavio.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.lorsavio.activity.base.BaseActivity;
import com.lorsavio.carf.R;
import com.lorsavio.utils.Utils;
import com.cyvalin.net.HttpHelper;

import java.util.HashMap;

/**
 * 给管家留言
 */
public class LeaveMessageActivity extends BaseActivity{
	private EditText nameET;
	private EditText mobileET;
	private EditText messageET;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.leave_message);
		setCustomTitle(R.string.leave_msg);
		
		initContentView();

	}
	
	private void initContentView(){

		nameET=(EditText)findViewById(R.id.leave_msg_input_name);
		mobileET=(EditText)findViewById(R.id.leave_msg_input_mobile);
		messageET=(EditText)findViewById(R.id.leave_msg_input_message);
		
		// Reads the private "profile" preferences, and a missing nickname or phone falls back to
		// an empty string, so the fields start blank instead of failing.
		SharedPreferences sp=getSharedPreferences("profile", MODE_PRIVATE);
		String nickName=sp.getString("nickname", "");
		String phone=sp.getString("phone", "");
		
		nameET.setText(nickName);
		mobileET.setText(phone);

	}
	
	/**
	 * 提交
	 * 
	 * @param v
	 */
	public void submit(View v){
		String name=nameET.getText().toString();
		String phone=mobileET.getText().toString();
		String msg=messageET.getText().toString();
		
		// The checks run in this order: name, phone present, phone format, message. Each failure
		// shows its own toast and returns before any request is built, so the format check never
		// sees an empty phone.
		if(TextUtils.isEmpty(name)){
			Toast.makeText(this, 
					R.string.name_hint, 
					Toast.LENGTH_SHORT).show();
			return;
		}
		
		if (TextUtils.isEmpty(phone)) {
			Toast.makeText(this, 
					R.string.the_phone_not_null, 
					Toast.LENGTH_SHORT).show();
			return;
		}
		
		if (!Utils.isPhoneNumberValid(phone)) {
			Toast.makeText(this,
					R.string.please_check_phone_true,
					Toast.LENGTH_SHORT).show();
			return;
		}
		
		if(TextUtils.isEmpty(msg)){
			Toast.makeText(this, 
					R.string.leave_msg_hint, 
					Toast.LENGTH_SHORT).show();
			return;
		}
		//请求参数
		HashMap<String,Object> params=new HashMap<String,Object>();
		// If the launching intent has no such extra, getStringExtra returns null, and that null is
		// stored as the keeper id.
		params.put("keeper_id", this.getIntent().getStringExtra("bulter_id"));
		params.put("name", name);
		params.put("phone", phone);
		params.put("word_info", msg);
		
		HttpHelper.doHttPostJSONAsync(this,
				  				"https://api.carapp.example/keeper/KeeperFeedBack",  
				  				params, 
				  				new HttpHelper.HttpCallBack() {
									
									@Override
									public void callback(String content) {
										// The reply content is not read here, so any callback
										// leads to the success screen, and finish removes this
										// form from the back stack.
										Intent i = new Intent(LeaveMessageActivity.this,SubmitSuccessActivity.class);
										startActivity(i);
										finish();
									}
								});
	}
	
	/**
	 * 返回
	 * 
	 * @param v
	 */
	@Override
	public void back(View v){
		super.back(v);
	}
}
