/*
 * The first step of password recovery. The user types a phone number, which is checked locally for
 * blank and invalid formats. The number is then sent to the server to look up the matching user
 * id. A non-empty id opens SetNewPwdActivity with the phone and the id and closes this screen. An
 * empty or null id shows a "user not found" toast.
 */
package com.lorsavio.activity;

import android.content.Intent;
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

import org.json.JSONException;
import org.json.JSONObject;

public class MyPwdLoseActivity extends BaseActivity {
	private EditText phoneEt;
	private Button submitBt;
	private RegisteredActivity.MyCount mc;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_mypwd_lose);
		setCustomTitle(R.string.forgot_password);
		initView();
	}
	
	View.OnClickListener listener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.mypwd_bt_confirm:
				// The input is trimmed, so a field holding only spaces counts as empty and gets
				// the "please input" toast.
				String phoneNum = String.valueOf(phoneEt.getText()).trim();
				if (TextUtils.isEmpty(phoneNum)) {
					Toast.makeText(MyPwdLoseActivity.this, R.string.please_input_phone_num,
							Toast.LENGTH_SHORT).show();
				} else {
					// The format is checked with Utils.isPhoneNumberValid before any request, so a
					// badly formed number never reaches the server.
					boolean flag = Utils.isPhoneNumberValid(phoneNum);
					if (flag) {
						getCode(phoneNum);
					} else {
						Toast.makeText(MyPwdLoseActivity.this,
								R.string.please_check_phone_true,
								Toast.LENGTH_SHORT).show();
					}
				}
				break;
			default:
				break;
			}
		}
	};
	
	private void initView() {
		phoneEt = (EditText) findViewById(R.id.mypwd_et_phone);
		submitBt = (Button) findViewById(R.id.mypwd_bt_confirm);
		
		submitBt.setOnClickListener(listener);
	}
	
	private void getCode(final String phoneNum) {
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("phone", phoneNum);
		HttpHelper.doHttPostJSONAsync(this, "https://api.carshop.example/my/findUserId", params, new HttpHelper.HttpCallBack() {
			
			@Override
			public void callback(String content) {
				try {
					JSONObject jo = new JSONObject(content);
					// optString turns a JSON null into the text "null". isNull maps both null and
					// an absent key to "", so a reply like {"user_id":null} ends in the not-found
					// toast.
					String user_id = jo.isNull("user_id") ? "" : jo.optString("user_id");
					
					if(TextUtils.isEmpty(user_id)){
						Toast.makeText(MyPwdLoseActivity.this, "用户不存在", Toast.LENGTH_SHORT).show();
					}else{
						Intent it = new Intent(MyPwdLoseActivity.this, SetNewPwdActivity.class);
						it.putExtra("phone", phoneNum);
						it.putExtra("user_id", user_id);
						startActivity(it);
						// This screen finishes after handing off, so pressing back on the next
						// screen skips this one.
						finish();
					}
				} catch (JSONException e) {
					// A reply that is not a JSON object only logs the error, and the user sees no
					// message.
					e.printStackTrace();
				}
			}
		});
	}

	@Override
	public void back(View v) {
		super.back(v);
	}
	
}
