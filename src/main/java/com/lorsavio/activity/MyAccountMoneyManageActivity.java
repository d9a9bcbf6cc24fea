/*
 * Shows the signed-in user's money summary. onCreate inflates the layout, then initView binds the
 * five amount labels and two buttons, and then the user id is posted to the summary endpoint. The
 * asynchronous callback parses the body as a JSON object and copies five string fields into the
 * labels as they are, with no formatting or arithmetic. initView has to run first because the
 * callback writes to the label fields it assigns.
 */
package com.lorsavio.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.lorsavio.activity.base.BaseActivity;
import com.lorsavio.carf.R;
import com.lorsavio.utils.InfosUtils;
import com.cyvalin.net.HttpHelper;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class MyAccountMoneyManageActivity extends BaseActivity implements View.OnClickListener{

	private	TextView	mBalance_number;
	private	TextView	mInvesting_number;
	private	TextView	mRevenue_number;
	private	TextView	mFreeze_number;
	private	TextView	mPending_number;
	private	Button		mRecharge;
	private	Button		mCash;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_account_money_manage_activity);
		
		initView();
		doRequestData();
			
	}

	// 请求链接
	private void doRequestData() {
		
		HashMap<String, Object> params = new HashMap<String, Object>();
		// The user id from InfosUtils is the only request parameter, so the server picks the
		// account from it alone.
		params.put("user_id", InfosUtils.getUserID(this));
		HttpHelper.doHttPostJSONAsync(this, "https://api.autolend.example/account/zjgl",	params, new HttpHelper.HttpCallBack() {

			@Override
			public void callback(String content) {
				JSONObject jdata;
				try {
					jdata = new JSONObject(content);
					
					// optString yields an empty string for a missing key, so an absent field
					// blanks its label instead of throwing. Only a body that is not a JSON object
					// reaches the catch, and then every label keeps its previous text.
					mBalance_number.setText(jdata.optString("available_total"));
					mInvesting_number.setText(jdata.optString("invest_amount"));
					mRevenue_number.setText(jdata.optString("invest_income"));
					mFreeze_number.setText(jdata.optString("blocked_total"));
					mPending_number.setText(jdata.optString("wait_income"));
					
				} catch (JSONException e) {
					e.printStackTrace();
				}
				
			}
			
		});				
	}
	
	private void initView() {
		
		setCustomTitle("资金管理");
		
		mBalance_number = (TextView)findViewById(R.id.tv_balance_number);
		mInvesting_number = (TextView)findViewById(R.id.tv_investing_finance_number);
		mRevenue_number = (TextView)findViewById(R.id.tv_investing_revenue_number);
		mFreeze_number = (TextView)findViewById(R.id.tv_freeze_finance_number);
		mPending_number = (TextView)findViewById(R.id.tv_Pending_finance_number);
		mRecharge = (Button)findViewById(R.id.bt_recharge);
		mCash = (Button)findViewById(R.id.bt_cash);
		
		// Both buttons route to this activity's onClick, which tells them apart by comparing view
		// references.
		mRecharge.setOnClickListener(this);
		mCash.setOnClickListener(this);
		
	}

	@Override
	public void onClick(View v) {
		if (v == mRecharge){
		}
		}

}
