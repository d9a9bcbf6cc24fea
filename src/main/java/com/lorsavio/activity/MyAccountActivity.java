/*
 * Account overview screen: it shows the avatar from the "profile" preferences, then fetches the
 * account summary for the stored user_id. The response fills name, grade, available balance and
 * accumulated earnings. upUserData writes id, nickname and grade back to "profile", under the keys
 * MineFragment reads. Five menu entries share one click listener that opens the matching
 * sub-screen.
 */
package com.lorsavio.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorsavio.activity.base.BaseActivity;
import com.lorsavio.carf.R;
import com.cyvalin.net.HttpHelper;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.HashMap;

import org.json.JSONObject;

public class MyAccountActivity extends BaseActivity
{
	private ImageView headImgIv;
	private TextView nameTv;
	private TextView levelTv;

	private TextView available_balanceTv;
	private TextView accumulated_earningsTv;

	private TextView money_managementTv;
	private TextView payment_planTv;
	private TextView transaction_recordsTv;
	private TextView withdrawalTv;
	private TextView bank_cardTv;

	/**
	 * Uses the denglu drawable as placeholder, for empty URIs and on failure;
	 * RoundedBitmapDisplayer(68) rounds corners with a 68-pixel radius.
	 */
	private DisplayImageOptions options;
	private ImageLoader imageLoader = ImageLoader.getInstance();

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_my_account);
		setCustomTitle(R.string.my_account);
		// initView must run first, because initData uses options and headImgIv, which initView
		// sets.
		initView();
		initData();

	}

	private void initView()
	{
		headImgIv = (ImageView) findViewById(R.id.my_account_head);
		nameTv = (TextView) findViewById(R.id.my_account_user_name);

		levelTv = (TextView) findViewById(R.id.my_account_user_level);

		available_balanceTv = (TextView) findViewById(R.id.my_account_available_balance);

		accumulated_earningsTv = (TextView) findViewById(R.id.my_account_accumulated_earnings);
		money_managementTv = (TextView) findViewById(R.id.my_account_money_management);
		payment_planTv = (TextView) findViewById(R.id.my_account_payment_plan);
		transaction_recordsTv = (TextView) findViewById(R.id.my_account_transaction_records);
		withdrawalTv = (TextView) findViewById(R.id.my_account_withdrawal);
		bank_cardTv = (TextView) findViewById(R.id.my_account_bank_card_str);

		money_managementTv.setOnClickListener(listener);
		payment_planTv.setOnClickListener(listener);
		transaction_recordsTv.setOnClickListener(listener);
		withdrawalTv.setOnClickListener(listener);
		bank_cardTv.setOnClickListener(listener);
		// The loader is initialized here, before initData calls displayImage.
		imageLoader.init(ImageLoaderConfiguration.createDefault(this));

		options = new DisplayImageOptions.Builder().showStubImage(R.drawable.denglu).showImageForEmptyUri(R.drawable.denglu).showImageOnFail(R.drawable.denglu).cacheInMemory(true).cacheOnDisc(true)
				.displayer(new RoundedBitmapDisplayer(68)).build();
	}

	/**
	 * One listener shared by the five menu entries, dispatched on view id.
	 */
	View.OnClickListener listener = new View.OnClickListener()
	{

		@Override
		public void onClick(View v)
		{
			switch (v.getId())
			{
			case R.id.my_account_money_management:
				windowIntent(MyAccountMoneyManageActivity.class);
				break;

			case R.id.my_account_payment_plan:
				windowIntent(MyAccountReceiptPlanActivity.class);
				break;

			case R.id.my_account_transaction_records:
				windowIntent(MyAccountTradingRecordActivity.class);
				break;

			case R.id.my_account_withdrawal:
				windowIntent(WithDrawalActivity.class);
				break;

			case R.id.my_account_bank_card_str:
				windowIntent(BankCardActivity.class);
				break;
			default:
				break;
			}
		}
	};

	private void initData()
	{
		SharedPreferences sp = getSharedPreferences("profile", MODE_PRIVATE);
		// An empty user_id is sent as it is if the preference is missing.
		String userID = sp.getString("user_id", "");
		String headImg = sp.getString("head_img", "");

		imageLoader.displayImage(headImg, headImgIv, options);
		getInternetData(userID);
	}

	private void getInternetData(String userID)
	{

		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("user_id", userID);
		HttpHelper.doHttPostJSONAsync(MyAccountActivity.this, "https://api.carapp.example/account/account", params, new HttpHelper.HttpCallBack()
		{

			@Override
			public void callback(String content)
			{
				try
				{
					// All five keys must be present: opt returns null for a missing key, toString
					// then throws, and the catch below leaves every view unchanged.
					JSONObject jo = new JSONObject(content);
					String id = jo.opt("user_id").toString();
					String name = jo.opt("nickname").toString();
					String grade = jo.opt("user_grade").toString();
					String ava_total = jo.opt("available_total").toString();
					String alr_total = jo.opt("already_interest").toString();
					// Saved before the views are updated, so the profile keeps the server's values
					// even if a later line fails.
					upUserData(id, name, grade);

					nameTv.setText(name);
					levelTv.setText(grade);

					// An empty balance is shown as "0"; the earnings below use the same rule.
					if (!TextUtils.isEmpty(ava_total))
					{
						available_balanceTv.setText(ava_total);
					} else
					{
						available_balanceTv.setText("0");
					}
					if (!TextUtils.isEmpty(alr_total))
					{
						accumulated_earningsTv.setText(alr_total);
					} else
					{
						accumulated_earningsTv.setText("0");
					}

				} catch (Exception e)
				{
					e.printStackTrace();
				}

			}
		});
	}

	private void upUserData(String id, String name, String grade)
	{

		SharedPreferences sp = getSharedPreferences("profile", MODE_PRIVATE);
		SharedPreferences.Editor ed = sp.edit();
		ed.putString("user_grade_desc", grade);
		ed.putString("nickname", name);
		ed.putString("user_id", id);
		// commit writes synchronously, so the values are stored before the views are updated.
		ed.commit();
	}

	@Override
	public void back(View v)
	{
		// Delegates to BaseActivity unchanged.
		super.back(v);
	}

	private void windowIntent(Class<?> goalClass)
	{
		Intent it = new Intent(this, goalClass);
		startActivity(it);
	}
}
