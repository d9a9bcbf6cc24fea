/*
 * Form for asking a price on an intended car model. It prefills name and phone from the "profile"
 * shared preferences, checks the input in submit, and posts the fields to the server. When the
 * request's callback runs, it opens SubmitSuccessActivity and finishes this screen. selectCity has
 * an empty body, and the city sent is the constant "201".
 */
package com.lorsavio.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.lorsavio.activity.base.BaseActivity;
import com.lorsavio.carf.R;
import com.lorsavio.utils.InfosUtils;
import com.lorsavio.utils.Utils;
import com.cyvalin.net.HttpHelper;

import java.util.HashMap;

public class BrandMoreActivity extends BaseActivity {

	private EditText intentET,nameET,mobileET,colorET,otherET;

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.brand_more);
		this.setCustomTitle(R.string.brand_more);
		this.initContentView();
	}
	
	private void initContentView()
	{
		((TextView)this.findViewById(R.id.roll_tip)).setText(R.string.brand_more_tip);
		intentET = (EditText)this.findViewById(R.id.brand_more_input_yixiang);
		nameET = (EditText)this.findViewById(R.id.brand_more_input_name);
		mobileET = (EditText)this.findViewById(R.id.brand_more_input_mobile);
		otherET = (EditText)this.findViewById(R.id.brand_more_input_other);
		colorET = (EditText)this.findViewById(R.id.brand_more_input_car_color);
		//获取sharePrefrences
		SharedPreferences sp = getSharedPreferences("profile", MODE_PRIVATE);
		String nickName = sp.getString("nickname", "");
		String phone = sp.getString("phone", "");
		nameET.setText(nickName);
		mobileET.setText(phone);
	}

	public void selectCity(View v)
	{
		
	}
	
	public void submit(View v)
	{
		String intent = intentET.getText().toString();
		String name = nameET.getText().toString();
		String phone = mobileET.getText().toString();
		String other = otherET.getText().toString();
		String color = colorET.getText().toString();
		// The checks run in order and stop at the first failure: intended model, then name, then
		// an empty phone, then phone format; remark and color may be left empty. For example, with
		// a model and name filled in, the phone "123" passes the emptiness check and gets the
		// check-phone toast only if isPhoneNumberValid rejects it.
		if(TextUtils.isEmpty(intent)){
			Toast.makeText(this, R.string.intent_car, Toast.LENGTH_SHORT).show();
		}else if(TextUtils.isEmpty(name)){
			Toast.makeText(this, R.string.name_hint, Toast.LENGTH_SHORT).show();
		}else if(TextUtils.isEmpty(phone)){
			Toast.makeText(this, R.string.the_phone_not_null, Toast.LENGTH_SHORT).show();
		}else if(!Utils.isPhoneNumberValid(phone)){
			Toast.makeText(this, R.string.please_check_phone_true, Toast.LENGTH_SHORT).show();
		}else{
			// The intended model is sent as style_name, the free text as remark and the color as
			// color_value, along with the stored user id.
			HashMap<String,Object> params = new HashMap<String, Object>();
			params.put("style_name", intent);
			params.put("name", name);
			params.put("user_id", InfosUtils.getUserID(this));
			params.put("phone", phone);
			params.put("remark", other);
			params.put("color_value", color);
			params.put("city", "201");
			
			HttpHelper.doHttPostJSONAsync(this,
					"https://api.carapp.example/car/AskPriceByBrand", params,
					new HttpHelper.HttpCallBack() {

						// The response content is not read here, so the success screen opens
						// whenever this callback is invoked.
						@Override
						public void callback(String content) {
							startActivity(new Intent(BrandMoreActivity.this, SubmitSuccessActivity.class));
							BrandMoreActivity.this.finish();
						}
					});
		}
	}
	
	
	@Override
	public void back(View v) {
		super.back(v);
	}
}
