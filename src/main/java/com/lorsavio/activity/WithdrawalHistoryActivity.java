/*
 * Shows the signed-in user's withdrawal records in a list, with a summary line above it. onCreate
 * sets the layout and title, then calls initView to bind the two views and initData to attach an
 * adapter over datalist and request records for the stored user id. The asynchronous HTTP callback
 * writes the summary text and appends one WithdrawalHistoryData per entry in withdraw_list to
 * datalist. It then calls notifyDataSetChanged so the list redraws from the same list object the
 * adapter was given.
 */
package com.lorsavio.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.lorsavio.activity.base.BaseActivity;
import com.lorsavio.adapter.WithdrawalHistoryAdapter;
import com.lorsavio.carf.R;
import com.lorsavio.data.WithdrawalHistoryData;
import com.lorsavio.utils.InfosUtils;
import com.cyvalin.net.HttpHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 提取历史
 *
 */
public class WithdrawalHistoryActivity extends BaseActivity {
	private ListView contentLv;

	private WithdrawalHistoryAdapter adapter;
	/**
	 * The activity keeps this list and passes it to the adapter; the response handler adds rows to
	 * it and then notifies the adapter, so the field must not be reassigned after initData.
	 */
	private List<WithdrawalHistoryData> datalist = new ArrayList<WithdrawalHistoryData>();

	private TextView topTv;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_withdrawal_history);
		setCustomTitle(R.string.withdrawal_history);

		// initView must run first, because initData calls setAdapter on contentLv.
		initView();
		initData();
	}

	private void initView() {
		topTv = (TextView) findViewById(R.id.roll_tip);
		contentLv = (ListView) findViewById(R.id.withdrawal_history_listView);
	}

	private void initData() {
		adapter = new WithdrawalHistoryAdapter(WithdrawalHistoryActivity.this, datalist);
		contentLv.setAdapter(adapter);

		String userId = InfosUtils.getUserID(WithdrawalHistoryActivity.this);
		getInternetData(userId);
	}

	private void getInternetData(String userId) {
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("user_id", userId);

		HttpHelper.doHttPostJSONAsync(WithdrawalHistoryActivity.this,
				"https://api.sample-host.example/account/withdraw_list", map, new HttpHelper.HttpCallBack() {
					@Override
					public void callback(String result) {
						try {
							JSONObject jo = new JSONObject(result);
							String allWithdrawMoney = jo.optString("all_withdraw_money");
							String allRealityFee = jo.optString("all_reality_fee");
							topTv.setText("已成功充值"+allWithdrawMoney+"元，成功到账"+allRealityFee+"元");
							JSONArray ja = jo.optJSONArray("withdraw_list");
							// A missing or empty withdraw_list leaves datalist unchanged, but the
							// summary text above has already been set.
							if (ja != null && ja.length() > 0) {
								for (int i = 0; i < ja.length(); i++) {
									JSONObject jo1 = ja.optJSONObject(i);
									WithdrawalHistoryData data = new WithdrawalHistoryData();
									// Joins bank and card with a space: bank_name "X" and card_num
									// "1234" give "X 1234". optString returns an empty string for
									// a missing key, so a partial entry still becomes a row.
									data.bankName = jo1.optString("bank_name") + " "
											+ jo1.optString("card_num");
									data.total = jo1.optString("withdraw_money");
									data.to = jo1.optString("reality_fee");
									data.time = jo1.optString("create_time");
									data.state = jo1.optString("status");

									// Rows are appended, never cleared, so a second request would
									// add to the rows already shown.
									datalist.add(data);
								}
							}
							adapter.notifyDataSetChanged();
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});
	}

	@Override
	public void back(View view) {
		super.back(view);
	}
}
