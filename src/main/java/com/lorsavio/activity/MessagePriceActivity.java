/*
 * Shows a price-request form for one car style and sends it to the server. The car picture, class
 * and type come from intent extras, and name and phone are prefilled from the "profile"
 * preferences. getCarColor loads the style's colors into colorList in the background, and that
 * list feeds both the bottom color popup and submit. The popup writes the confirmed index into
 * selPosition, which submit uses to look up color_id. A city picked in MySelectAreaActivity is
 * read in onNewIntent and sent as city_code; a successful post opens SubmitSuccessActivity and
 * closes this screen.
 */
package com.lorsavio.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lorsavio.activity.base.BaseActivity;
import com.lorsavio.carf.R;
import com.lorsavio.utils.InfosUtils;
import com.lorsavio.utils.Utils;
import com.lorsavio.utils.wheel.ColorPicker;
import com.cyvalin.net.HttpHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 短信报价
 */
public class MessagePriceActivity extends BaseActivity
{

	/**
	 * Anchor view passed to Utils.ShowBottomPopupWindow when the color popup opens.
	 */
	private RelativeLayout mainLayout;
	private EditText nameET, mobileET;
	private TextView cityTV, colorTV;
	/**
	 * type_id holds the "style_id" extra and is sent under that key; bulter_id is sent as
	 * "keeper_id".
	 */
	private String type_id, bulter_id;
	/**
	 * Passed into Utils.ShowBottomPopupWindow and replaced by what it returns; the dismiss
	 * listener sets it back to null.
	 */
	private PopupWindow popupWindow;
	/**
	 * Each entry maps "id" and "color" to strings, in the server's order, so an index here matches
	 * the same index in colorNames and in the picker.
	 */
	private List<Map<String, Object>> colorList = new ArrayList<Map<String, Object>>();
	/**
	 * Sent as city_code; it stays "201" until a city is chosen, and falls back to it whenever a
	 * redelivered intent has no city_id.
	 */
	private String city_id = "201";
	private ColorPicker colorPicker;
	/**
	 * Live picker position, updated on every scroll.
	 */
	private int curPosition = 0;
	/**
	 * Only the sure button copies curPosition here, so scrolling and then closing the popup
	 * another way keeps the earlier choice.
	 */
	private int selPosition = 0; // 点确定选中的颜色
	private LinearLayout selectPickerLayout;
	/**
	 * Backdrop made visible while the popup is open and hidden again by the dismiss listener.
	 */
	private LinearLayout bgLy;
	/**
	 * Rebuilt from colorList each time the popup opens.
	 */
	private List<String> colorNames = new ArrayList<String>();

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.message_price);
		setCustomTitle(R.string.message_price);
		initContentView();
	}

	private void initContentView()
	{
		type_id = getIntent().getStringExtra("style_id");
		bulter_id = getIntent().getStringExtra("bulter_id");

		((TextView) findViewById(R.id.roll_tip)).setText(R.string.brand_more_tip);
		ImageView img = (ImageView) findViewById(R.id.car_info_item_image);

		Utils.setImageView(this, img, getIntent().getStringExtra("pic"));

		TextView classinfo = (TextView) findViewById(R.id.car_info_item_class_info);
		classinfo.setText(getIntent().getStringExtra("car_class"));
		TextView type = (TextView) findViewById(R.id.car_info_item_type_name);
		type.setText(getIntent().getStringExtra("car_type"));

		bgLy = (LinearLayout) findViewById(R.id.message_price_poup_bg);
		mainLayout = (RelativeLayout) findViewById(R.id.message_price_main_layout);
		nameET = (EditText) findViewById(R.id.message_price_input_name);
		mobileET = (EditText) findViewById(R.id.message_price_input_mobile);
		cityTV = (TextView) findViewById(R.id.message_price_input_city);
		colorTV = (TextView) findViewById(R.id.message_price_input_car_color);

		// The request is asynchronous, so colorTV keeps its layout text until the callback fills
		// it.
		getCarColor(type_id);

		// Missing keys give empty strings, which leaves the fields blank for the user to fill.
		SharedPreferences sp = getSharedPreferences("profile", MODE_PRIVATE);
		String nickName = sp.getString("nickname", "");
		String phone = sp.getString("phone", "");

		nameET.setText(nickName);
		mobileET.setText(phone);

	}


	/**
	 * 选择城市
	 * 
	 * @param v
	 */
	public void selectCity(View v)
	{
		// Started without a result request; the chosen city comes back through onNewIntent
		// instead.
		Intent intent = new Intent(this, MySelectAreaActivity.class);
		startActivity(intent);
	}

	// 选择车辆颜色
	public void selectColor(View v)
	{
		// The popup opens only after colors have loaded; before that, or when none came back, the
		// tap does nothing.
		if(colorList.size()>0&&colorList!=null)
		{
			showColorPoup();			
		}
	}

	@Override
	protected void onNewIntent(Intent intent)
	{
		super.onNewIntent(intent);
		// A redelivered intent without city_id resets the code to "201" and leaves cityTV showing
		// its previous text.
		city_id = intent.getStringExtra("city_id");
		if (TextUtils.isEmpty(city_id))
		{
			city_id = "201";
		} else
		{

			String city_name = intent.getStringExtra("city_name");
			cityTV.setText(city_name);

		}
	}

	// 提交
	public void submit(View v)
	{

		String name = nameET.getText().toString();
		String phone = mobileET.getText().toString();
		String color = colorTV.getText().toString();

		// Checks run in order (name, empty phone, phone format); the first failure shows its toast
		// and nothing is sent.
		if (TextUtils.isEmpty(name))
		{
			Toast.makeText(this, R.string.name_hint, Toast.LENGTH_SHORT).show();
		} else if (TextUtils.isEmpty(phone))
		{
			Toast.makeText(this, R.string.the_phone_not_null, Toast.LENGTH_SHORT).show();
		} else if (!Utils.isPhoneNumberValid(phone))
		{
			Toast.makeText(this, R.string.please_check_phone_true, Toast.LENGTH_SHORT).show();

		} else
		{
			// Stays empty when no colors loaded, while color_value still carries colorTV's text,
			// which may then be the no-color message.
			String colorId="";
			if(colorList.size()>0&&colorList!=null)
			{
				// selPosition is 0 until the user confirms a color, which matches the first color
				// that getCarColor displays.
				colorId=colorList.get(selPosition).get("id").toString();
			}
			HashMap<String, Object> params = new HashMap<String, Object>();
			params.put("style_id", type_id);
			params.put("name", name);
			params.put("user_id", InfosUtils.getUserID(this));
			params.put("keeper_id", bulter_id);
			params.put("phone", phone);
			params.put("color_id", colorId);
			params.put("color_value", color);
			params.put("city_code", city_id);

			// The response body is not read; reaching the callback is taken as success.
			HttpHelper.doHttPostJSONAsync(this, "https://api.carapp.example/car/AskPriceByWord", params, new HttpHelper.HttpCallBack()
			{

				@Override
				public void callback(String content)
				{

					startActivity(new Intent(MessagePriceActivity.this, SubmitSuccessActivity.class));
					finish();
				}
			});
		}
	}

	private void showColorPoup()
	{
		// Cleared first so that reopening the popup does not append the names a second time.
		colorNames.clear();
		bgLy.setVisibility(View.VISIBLE);
		for (int i = 0; i < colorList.size(); i++)
		{
			colorNames.add(colorList.get(i).get("color").toString());
		}
		View typeView = LayoutInflater.from(this).inflate(R.layout.popupwindow_color, null);
		selectPickerLayout = (LinearLayout) typeView.findViewById(R.id.color_select_picker_layout);
		TextView sure = (TextView) typeView.findViewById(R.id.color_select_sure);

		selectPickerLayout.removeAllViews();
		selectPickerLayout.setVisibility(View.VISIBLE);
		colorPicker = new ColorPicker(this, colorNames);
		colorPicker.setOnChangeListener(new ColorPicker.OnChangeListener()
		{

			@Override
			public void onChange(int position)
			{
				curPosition = position;
			}
		});
		// Starts the picker at the confirmed color. For example, if index 2 was confirmed and the
		// user then scrolled to 4 and closed the popup, it reopens on 2.
		curPosition = selPosition;
		colorPicker.setSelection(curPosition);
		selectPickerLayout.addView(colorPicker);
		sure.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				// The popup is closed first, and then the current position is committed and shown.
				if (popupWindow.isShowing())
				{
					popupWindow.dismiss();
				}

				// 点確定选择的颜色 获得当前的curPosition
				selPosition = curPosition;
				colorTV.setText(colorNames.get(curPosition));
			}
		});

		int screenWidth = getWindowManager().getDefaultDisplay().getWidth();
		// When Utils calls myDissmiss, the picker is dropped, the backdrop is hidden and
		// popupWindow is nulled, so each opening builds a fresh popup.
		Utils.setPopupWindowListener(new Utils.PopupWindowListener()
		{
			@Override
			public void myDissmiss()
			{
				selectPickerLayout.removeAllViews();
				colorPicker = null;
				bgLy.setVisibility(View.GONE);
				popupWindow = null;
			}
		});
		// The popup is as wide as the screen.
		popupWindow = Utils.ShowBottomPopupWindow(this, popupWindow, typeView, screenWidth, 150, mainLayout);
	}


	private void getCarColor(String type_id)
	{
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("style_id", type_id);
		HttpHelper.doHttPostJSONAsync(MessagePriceActivity.this, "https://api.carapp.example/car/style_color", params, new HttpHelper.HttpCallBack()
		{

			@Override
			public void callback(String content)
			{
				try
				{
					// Expects a top-level array of objects; each object's "id" and "value" are
					// stored as "id" and "color".
					JSONArray ja = new JSONArray(content);
					if (ja.length() > 0)
					{
						JSONObject jo;
						for (int i = 0; i < ja.length(); i++)
						{
							jo = ja.optJSONObject(i);
							Map<String, Object> map = new HashMap<String, Object>();
							map.put("id", jo.optString("id"));
							map.put("color", jo.optString("value"));
							// Entries are appended, not replaced; this runs once, from
							// initContentView.
							colorList.add(map);
						}

					}
					if(colorList.size()>0&&colorList!=null)
					{
						// Shows the first color by default, in line with selPosition starting at
						// 0.
						colorTV.setText(colorList.get(0).get("color").toString());			
					}
					else
					{
						colorTV.setText(MessagePriceActivity.this.getResources().getString(R.string.have_no_car_color));	
					}
				} catch (JSONException e)
				{
					// A parse error shows the no-color text, and colorList keeps any entries added
					// before the error.
					colorTV.setText(MessagePriceActivity.this.getResources().getString(R.string.have_no_car_color));
					e.printStackTrace();
			}
		}
		});
	}
}
