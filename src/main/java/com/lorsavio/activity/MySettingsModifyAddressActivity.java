/*
 * Edits or deletes one saved address passed in as serialized AddressData under "ADDRESSDATA_DATA".
 * The form is filled from that object, and the address id and three region ids are kept in fields,
 * so requests send ids while the area view shows names. Tapping the area icon opens
 * MySelectAreaActivity with "from" set to "address"; the chosen area text and a dash-joined id
 * string come back through onNewIntent and replace the held values. Modify and delete both treat a
 * positive "result" as success: they toast, send the "cn.user.action.broadcast" broadcast and
 * finish.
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
import com.lorsavio.data.AddressData;
import com.lorsavio.utils.Utils;
import com.cyvalin.net.HttpHelper;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 修改地址
 * 
 */
public class MySettingsModifyAddressActivity extends BaseActivity implements
		View.OnClickListener {
	private EditText mName;
	private EditText mphone;
	private TextView mArea;
	private EditText mAddress;
	private EditText mcode;
	private Button mSubmit;
	private ImageView marea_icon;
	/**
	 * Province, city and area ids in that order, first taken from the passed data and replaced by
	 * an area pick; submitted as provice_id, city_id and area_id.
	 */
	private String id;
	private String id_2;
	private String id_3;
	/**
	 * Address id used as addr_id by both the modify and the delete request.
	 */
	private String mArr_id;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_settings_modify_address_activity);
		setCustomTitle("修改地址");
		initView();
	}

	private void initView() {
		// The title-bar delete action sends the request straight away with the current address id;
		// no confirmation step is shown.
		setRightTextAndListner("删除", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				doDelAddressRequest();
			}
		});
		// 传入的地址数据
		AddressData mData = (AddressData) getIntent().getSerializableExtra(
				"ADDRESSDATA_DATA");
		mName = (EditText) findViewById(R.id.et_consignee_name);
		mphone = (EditText) findViewById(R.id.et_phone);
		mArea = (TextView) findViewById(R.id.tv_area_name);
		marea_icon = (ImageView) findViewById(R.id.iv_area_select_icon);
		mAddress = (EditText) findViewById(R.id.et_address_name);
		mcode = (EditText) findViewById(R.id.et_postal_code);
		mSubmit = (Button) findViewById(R.id.bt_submit);

		// 给View设置参数
		mName.setText(mData.name);
		mphone.setText(mData.phone);
		// The three region names are joined with no separator, and only the ids, not this text,
		// are submitted.
		mArea.setText(mData.provice + mData.city + mData.area);
		mAddress.setText(mData.detail_addr);
		mcode.setText(mData.zip_code);
		mArr_id = mData.addr_id;
		id = mData.provice_id;
		id_2 = mData.city_id;
		id_3 = mData.area_id;
		mSubmit.setOnClickListener(this);
		marea_icon.setOnClickListener(this);
	}

	/*
	 * 请求网络请求删除地址
	 */
	private void doDelAddressRequest() {
		// 1.url
		String url = "https://api.carsite.example/my/delAddress";
		// 2.参数
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("addr_id", mArr_id);
		// 3. 请求网络
		HttpHelper.doHttPostJSONAsync(this, url, params, new HttpHelper.HttpCallBack() {
			@Override
			public void callback(String content) {
				try {
					JSONObject jsonObject = new JSONObject(content);
					String resultValue = jsonObject.optString("result");
					int mResult = Integer.valueOf(resultValue);
					if (mResult > 0) {
						Utils.showSingleToast(
								MySettingsModifyAddressActivity.this, "删除成功", Toast.LENGTH_SHORT);
						// Notifies any receiver registered for this action that the address list
						// changed, before the screen closes.
						sendBroadcast(new Intent("cn.user.action.broadcast"));
						MySettingsModifyAddressActivity.this.finish();
					} else {
						Utils.showSingleToast(
								MySettingsModifyAddressActivity.this, "删除失败", Toast.LENGTH_SHORT);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

		});
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Each extra is applied only if present, so an intent missing one leaves that part of the
		// current values as it was.
		String data = intent.getStringExtra("area");
		if (data != null) {
			mArea.setText(data);
		}
		String all_id = intent.getStringExtra("all_id");
		if (all_id != null) {
			// The string must hold at least three dash-separated parts: "11-1101-110105" sets
			// id=11, id_2=1101, id_3=110105, and any extra parts are ignored.
			String[] split = all_id.split("-");
			id = split[0];
			id_2 = split[1];
			id_3 = split[2];
		}
	}

	@Override
	public void onClick(View v) {
		// All fields are read on every click, including the area icon tap, but they are used only
		// by the submit branch.
		String name = mName.getText().toString().trim();
		String phone = mphone.getText().toString().trim();
		String area = mArea.getText().toString().trim();
		String address = mAddress.getText().toString().trim();
		String code = mcode.getText().toString().trim();

		if (v == marea_icon) {
			Intent area_intent = new Intent(this, MySelectAreaActivity.class);
			area_intent.putExtra("from", "address");
			startActivity(area_intent);
		}
		if (v == mSubmit) {
			// All nine values must be non-empty, so the held ids and address id are checked too;
			// missing ones in the passed data block submission.
			if (TextUtils.isEmpty(name) || TextUtils.isEmpty(phone)
					|| TextUtils.isEmpty(area) || TextUtils.isEmpty(address)
					|| TextUtils.isEmpty(code) || TextUtils.isEmpty(id)
					|| TextUtils.isEmpty(id_2) || TextUtils.isEmpty(id_3)
					|| TextUtils.isEmpty(mArr_id)) {
				Utils.showSingleToast(this, "信息不全", Toast.LENGTH_SHORT);
			} else {
				doRequestData(name, phone, code, address, id, id_2, id_3,
						mArr_id);
			}
		}

	}

	/*
	 * 提交数据
	 */
	private void doRequestData(String name, String phone, String code,
			String address, String id, String id_2, String id_3, String arr_id) {
		// 1.url
		String url = "https://api.carsite.example/my/modifyAddress";

		// 2.参数
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("addr_id", arr_id);
		params.put("name", name);
		params.put("phone", phone);
		params.put("detail_addr", address);
		params.put("zip_code", code);
		params.put("provice_id", id);
		params.put("city_id", id_2);
		params.put("area_id", id_3);
		// 3.请求数据
		HttpHelper.doHttPostJSONAsync(this, url, params, new HttpHelper.HttpCallBack() {
			@Override
			public void callback(String content) {
				try {
					JSONObject jsonObject = new JSONObject(content);
					String resultValue = jsonObject.optString("result");
					int mResult = Integer.valueOf(resultValue);
					// Any positive result counts as success, not only 1; zero, a negative value or
					// a parse error keeps the form open.
					if (mResult > 0) {
						Utils.showSingleToast(
								MySettingsModifyAddressActivity.this, "修改成功", Toast.LENGTH_SHORT);
						sendBroadcast(new Intent("cn.user.action.broadcast"));
						MySettingsModifyAddressActivity.this.finish();
					} else {
						Utils.showSingleToast(
								MySettingsModifyAddressActivity.this, "提交失败", Toast.LENGTH_SHORT);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

		});
	}
}
