/*
 * Shows the user's tab: a logged-out layout with login and register buttons, or a logged-in layout
 * with avatar, name and level read from the "profile" preferences. Login state is checked again at
 * three points: when an activity returns RESULT_OK, when the "cn.user.action.broadcast" broadcast
 * arrives, and after a confirmed logout. At each point the exit entry's visibility and the user
 * data are refreshed together. Most menu entries go through windowIntentID, which sends a
 * logged-out user to LoginActivity for a result instead. The receiver is registered on the host
 * activity in initView and unregistered in onDestroy.
 */
package com.lorsavio.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorsavio.carf.R;
import com.lorsavio.utils.InfosUtils;
import com.cyvalin.views.CircleImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

public class MineFragment extends Fragment implements View.OnClickListener
{

	private View root;
	private Button login;
	private Button register;

	private LinearLayout beforeLayout;
	private LinearLayout afterLayout;

	private TextView my_bulter;
	private TextView my_settings;
	private TextView my_order;
	private TextView myMessageText;

	private TextView browsingHistory;
	private TextView myIntegralText;
	private TextView exitText;

	/**
	 * Shared loader instance, initialized in initView before any image is shown.
	 */
	private ImageLoader imageLoader = ImageLoader.getInstance();

	private CircleImageView headImg;
	private TextView nameTv;
	private TextView levelTv;
	/**
	 * Nickname, or user_name when the nickname is empty.
	 */
	private String name = "";

	private DisplayImageOptions options;
	/**
	 * Registered on the host activity in initView and unregistered in onDestroy.
	 */
	private MyBroadcastReciver reciver;

	public static MineFragment newInstance()
	{
		return new MineFragment();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		root = inflater.inflate(R.layout.my_activity, container, false);
		initView(root);
		return root;
	}

	private void initView(View root)
	{

		imageLoader.init(ImageLoaderConfiguration.createDefault(getActivity()));
		beforeLayout = (LinearLayout) root.findViewById(R.id.my_login_before);
		afterLayout = (LinearLayout) root.findViewById(R.id.my_login_after);

		login = (Button) root.findViewById(R.id.bt_login);
		register = (Button) root.findViewById(R.id.bt_register);

		headImg = (CircleImageView) root.findViewById(R.id.my_login_head);
		nameTv = (TextView) root.findViewById(R.id.user_name_tv);
		levelTv = (TextView) root.findViewById(R.id.user_level_tv);

		my_bulter = (TextView) root.findViewById(R.id.my_butler_text);
		my_order = (TextView) root.findViewById(R.id.my_order_text);
		myMessageText = (TextView) root.findViewById(R.id.my_message_text);
		my_settings = (TextView) root.findViewById(R.id.my_settings_text);

		browsingHistory = (TextView) root.findViewById(R.id.my_browsing_history_text);
		myIntegralText = (TextView) root.findViewById(R.id.my_integral_text);
		exitText = (TextView) root.findViewById(R.id.my_exit);

		// The denglu drawable is shown while loading, for an empty URI and on failure; images are
		// cached in memory and on disk.
		options = new DisplayImageOptions.Builder().showStubImage(R.drawable.denglu).showImageForEmptyUri(R.drawable.denglu)
				.showImageOnFail(R.drawable.denglu).cacheInMemory(true).cacheOnDisc(true).build();

		my_settings.setOnClickListener(this);
		my_order.setOnClickListener(this);
		my_bulter.setOnClickListener(this);
		myMessageText.setOnClickListener(this);
		browsingHistory.setOnClickListener(this);

		myIntegralText.setOnClickListener(this);
		login.setOnClickListener(this);
		register.setOnClickListener(this);
		exitText.setOnClickListener(this);
		// When logged out, setLoginUserData is not called here, so both layouts keep the
		// visibility set in the inflated layout.
		if (InfosUtils.haveLogin(getActivity()))
		{
			exitText.setVisibility(View.VISIBLE);
			setLoginUserData();
		} else
		{
			exitText.setVisibility(View.GONE);
		}

		reciver = new MyBroadcastReciver();
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("cn.user.action.broadcast");
		// Registered on the activity rather than the fragment, so it stays active until onDestroy
		// removes it.
		getActivity().registerReceiver(reciver, intentFilter);
	}

	private void setLoginUserData()
	{
		// Switches between the two layouts; the profile fields are still read below in either
		// case.
		if (InfosUtils.haveLogin(getActivity()))
		{
			beforeLayout.setVisibility(View.GONE);
			afterLayout.setVisibility(View.VISIBLE);
		} else
		{
			beforeLayout.setVisibility(View.VISIBLE);
			afterLayout.setVisibility(View.GONE);
		}
		SharedPreferences sp = getActivity().getSharedPreferences("profile", Context.MODE_PRIVATE);
		name = sp.getString("nickname", "");
		if (TextUtils.isEmpty(name))
		{
			name = sp.getString("user_name", "");
		}
		// "未知等级" is shown when no grade is stored.
		String level = sp.getString("user_grade_desc", "未知等级");
		String headImgStr = sp.getString("head_img", "");

		// An empty head_img takes the empty-URI path and shows the denglu drawable.
		imageLoader.displayImage(headImgStr, headImg, options);
		nameTv.setText(name);
		levelTv.setText(level);
	}

	/**
	 * Request code for LoginActivity; onActivityResult does not check it, so any RESULT_OK
	 * triggers the refresh.
	 */
	private final int LOGIN_CODE = 1;

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// Repeats the state check from initView so the fragment reflects a login made in the
		// started activity.
		if (resultCode == Activity.RESULT_OK)
		{
			if (InfosUtils.haveLogin(getActivity()))
			{
				exitText.setVisibility(View.VISIBLE);
				setLoginUserData();
			} else
			{
				exitText.setVisibility(View.GONE);
			}
		}

		super.onActivityResult(requestCode, resultCode, data);
	}



	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		case R.id.bt_login:
			intent2Login();
			break;

		case R.id.bt_register:
			windowIntent(RegisteredActivity.class);
			break;
		case R.id.my_order_text:
			windowIntentID(MyOrderActivity.class);
			break;

		case R.id.my_butler_text:
			windowIntentID(MyBulterActivity.class);
			break;

		case R.id.my_settings_text:
			windowIntentID(MySettingsActivity.class);
			break;

		case R.id.my_message_text:
			windowIntentID(MyMessageActivity.class);
			break;

		case R.id.my_browsing_history_text:
			windowIntent(BrowsingHistoryActivity.class);
			break;

		case R.id.my_integral_text:
			windowIntentID(MyIntegralActivity.class);
			break;
		case R.id.my_exit:
			// On confirm, the user data is cleared and then setLoginUserData runs again, which
			// switches to the logged-out layout; the cancel button only closes the dialog.
			new AlertDialog.Builder(getActivity()).setMessage("是否确认注销？").setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener()
			{

				@Override
				public void onClick(DialogInterface dialog, int which)
				{
					InfosUtils.clearUserData(getActivity());
					setLoginUserData();
					if (InfosUtils.haveLogin(getActivity()))
					{
						exitText.setVisibility(View.VISIBLE);
					} else
					{
						exitText.setVisibility(View.GONE);
					}
					dialog.cancel();
				}
			}).setNegativeButton(R.string.cancel, null).show();
			break;
		default:
			break;
		}
	}

	/**
	 * Logged-in users go straight to the target; others are sent to login, and the target is not
	 * opened afterwards. Register and browsing history skip this check.
	 */
	private void windowIntentID(Class<?> goalClass)
	{
		if (InfosUtils.haveLogin(getActivity()))
		{
			windowIntent(goalClass);
		}

		else
		{
			intent2Login();
		}
	}

	private void intent2Login()
	{
		Intent it = new Intent(getActivity(), LoginActivity.class);
		// Started from the fragment, so the result comes back to this fragment's onActivityResult.
		startActivityForResult(it, LOGIN_CODE);
	}

	private void windowIntent(Class<?> goalClass)
	{
		Intent it = new Intent(getActivity(), goalClass);
		startActivity(it);
	}

	private class MyBroadcastReciver extends BroadcastReceiver
	{
		@Override
		public void onReceive(Context context, Intent intent)
		{
			// Same refresh as onActivityResult, triggered whenever the broadcast arrives.
			if (InfosUtils.haveLogin(getActivity()))
			{
				exitText.setVisibility(View.VISIBLE);
				setLoginUserData();
			} else
			{
				exitText.setVisibility(View.GONE);
			}
		}
	}
	@Override
	public void onDestroy()
	{
		// Unregisters before super.onDestroy, while getActivity still returns the host.
		getActivity().unregisterReceiver(reciver);
		super.onDestroy();
	}
}
