/*
 * Submits a real-name check. Confirm requires a non-empty name, ID number and stored user id, then
 * posts all three and reads "result" from the JSON reply. A result of 1 shows success, sets result
 * code 99 and finishes; any other value shows failure and keeps the form open for another try.
 */
package com.lorsavio.activity;

import android.os.Bundle;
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

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/*
 * 实名认证
 */
public class MySettingsIdentifying extends BaseActivity implements
		View.OnClickListener {
	private EditText mName;
	private EditText mIDnumber;
	private Button mConfirm;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_identifying_name_activity);
		initView();
	}

	private void initView() {
		setCustomTitle("实名认证");
		mName = (EditText) findViewById(R.id.et_name);
		mIDnumber = (EditText) findViewById(R.id.et_id_number);
		mConfirm = (Button) findViewById(R.id.bt_identifying_confirm);
		mConfirm.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v == mConfirm) {
			String name = mName.getText().toString().trim();
			String id = mIDnumber.getText().toString().trim();
			// The stored user id is checked with the typed fields, so an empty id blocks
			// submission with the same incomplete-info toast.
			String user_id = InfosUtils.getUserID(this);
			if (TextUtils.isEmpty(name) || TextUtils.isEmpty(id)
					|| TextUtils.isEmpty(user_id)) {
				Toast.makeText(this, "信息不全", Toast.LENGTH_SHORT).show();
			} else {
				doRequestData(name, id, user_id);

			}
		}
	}

	/*
	 * 提交数据进行认证真实姓名
	 * 
	 * @param name 真实姓名
	 * 
	 * @param id 身份证号
	 */
	private void doRequestData(String name, String id, String user_id) {
		// 1.url
		String url = "https://api.carsite.example/my/realnameAudit";

		// 2.参数
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("real_name", name); // 真实姓名
		params.put("card_code", id);// 身份证号码
		params.put("user_id", user_id); // 用户ID
		// 3.请求数据
		HttpHelper.doHttPostJSONAsync(this, url, params, new HttpHelper.HttpCallBack() {

			@Override
			public void callback(String content) {
				try {
					JSONObject jsonObject = new JSONObject(content);
					String mResult = jsonObject.optString("result");
					// The result arrives as a string and is turned into an int; only the value 1
					// counts as success.
					int result=Integer.valueOf(mResult);
					if (result == 1) {
						Utils.showSingleToast(MySettingsIdentifying.this, "认证成功", Toast.LENGTH_SHORT);
						// 提交成功后返回结果码
						MySettingsIdentifying.this.setResult(99);
						MySettingsIdentifying.this.finish();
					} else {
						Utils.showSingleToast(MySettingsIdentifying.this, "认证失败", Toast.LENGTH_SHORT);
					}
				} catch (JSONException e) {
					// A reply that is not valid JSON is only logged, with no toast, and the screen
					// stays open.
					e.printStackTrace();
				}
			}
		});
	}
}
