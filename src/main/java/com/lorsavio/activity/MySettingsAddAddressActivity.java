/*
 * Collects a new delivery address and posts it to the server. The area is chosen on
 * MySelectAreaActivityOne, which returns the area label and a dash-joined id string through
 * onNewIntent. Those ids fill id, id_2 and id_3 for the request. A positive result closes the
 * screen and broadcasts "cn.user.action.broadcast" so the address list reloads.
 */
package com.lorsavio.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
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

public class MySettingsAddAddressActivity extends BaseActivity implements
		View.OnClickListener {
	private TextView mArea;
	private Button mSubmit;
	private ImageView marea_icon;
	private EditText mName;
	private EditText mAddress;
	private EditText mphone;
	private EditText mcode;
	/**
	 * Province, city and area ids taken from the selection, and null until an area has been
	 * picked.
	 */
	private String id;
	private String id_2;
	private String id_3;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_settings_modify_address_activity);
		setCustomTitle("新增地址");
		initView();
	}

	private void initView() {
		mName = (EditText) findViewById(R.id.et_consignee_name);
		mphone = (EditText) findViewById(R.id.et_phone);
		mArea = (TextView) findViewById(R.id.tv_area_name);
		marea_icon = (ImageView) findViewById(R.id.iv_area_select_icon);
		mAddress = (EditText) findViewById(R.id.et_address_name);
		mcode = (EditText) findViewById(R.id.et_postal_code);
		mSubmit = (Button) findViewById(R.id.bt_submit);
		mSubmit.setText("保存");
		mSubmit.setOnClickListener(this);
		marea_icon.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// All fields are read up front, though only the submit branch uses them.
		String name = mName.getText().toString().trim();
		String phone = mphone.getText().toString().trim();
		String area = mArea.getText().toString().trim();
		String address = mAddress.getText().toString().trim();
		String code = mcode.getText().toString().trim();
		if (v == marea_icon) {
			Intent intent = new Intent(this, MySelectAreaActivityOne.class);
			// Started without a request code, so the selection comes back as a new intent to this
			// activity and is handled in onNewIntent.
			startActivity(intent);
		}
		if (v == mSubmit) {
			// The check covers the area text, not the ids.
			if(TextUtils.isEmpty(name)||TextUtils.isEmpty(phone)||TextUtils.isEmpty(area)||TextUtils.isEmpty(address)||TextUtils.isEmpty(code)){
				Utils.showSingleToast(this, "信息不全", Toast.LENGTH_SHORT);
			}else {
				doRequsetData(name, phone, address, code, id, id_2, id_3,InfosUtils.getUserID(this));
			}

		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// The area label and the id string are read separately, so either one may update without
		// the other.
		String data = intent.getStringExtra("area");
		if (data != null) {
			mArea.setText(data);
		}
		String all_id = intent.getStringExtra("mall_id");
		if (all_id != null) {
			// The value is split into three parts on "-". For example, "3-45-678" gives id "3",
			// id_2 "45" and id_3 "678".
			String[] split = all_id.split("-");
			id = split[0];
			id_2 = split[1];
			id_3 = split[2];
		}
	}

	private void doRequsetData(String name, String phone, String address,
			String code, String id, String id_2, String id_3, String user_id) {
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("user_id", user_id);
		params.put("name", name);
		params.put("phone", phone);
		params.put("detail_addr", address);
		params.put("zip_code", code);
		params.put("provice_id", id);
		params.put("city_id", id_2);
		params.put("area_id", id_3);
		HttpHelper.doHttPostJSONAsync(this, "https://api.carshop.example/my/addAddress",
				params, new HttpHelper.HttpCallBack() {
					@Override
					public void callback(String content) {
						try {
							JSONObject object=new JSONObject(content);
							String resultValue = object.optString("result");
							// The server's "result" field is read as text and parsed as an
							// integer, and any value above zero counts as success.
							int mResult = Integer.valueOf(resultValue);
							if(mResult>0){
								Utils.showSingleToast(MySettingsAddAddressActivity.this, "添加成功", Toast.LENGTH_SHORT);
								Intent intent=new Intent();
								intent.setAction("cn.user.action.broadcast");
								// MySettingsAddress listens for this action and reloads its list.
								sendBroadcast(intent);
								finish();
							}else{
								Utils.showSingleToast(MySettingsAddAddressActivity.this, "添加失败", Toast.LENGTH_SHORT);
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
						
					}
				});
	}
}
