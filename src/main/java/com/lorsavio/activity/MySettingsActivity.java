/*
 * Lets the signed-in user view and edit their profile settings. Fields are filled from the
 * "profile" SharedPreferences, and each row opens a sub-screen whose result comes back through
 * onActivityResult. A new avatar goes from camera or gallery through a crop step driven by the
 * handler, then becomes a preview bitmap whose string form waits in mVatars_base64. The "确定" title
 * button posts the nickname and avatar to the server, saves the returned profile through
 * InfosUtils, broadcasts "cn.user.action.broadcast" and closes. Sub-screens report success by
 * returning a result code equal to their own request code.
 */
package com.lorsavio.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorsavio.activity.base.BaseActivity;
import com.lorsavio.carf.R;
import com.lorsavio.utils.Dialog;
import com.lorsavio.utils.Global;
import com.lorsavio.utils.ImageUtils;
import com.lorsavio.utils.InfosUtils;
import com.lorsavio.utils.Utils;
import com.cyvalin.net.HttpHelper;
import com.cyvalin.views.CircleImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MySettingsActivity extends BaseActivity implements
		View.OnClickListener {
	private static final int IMAGE_REQUEST_CODE = 1;// 图片
	private static final int CAMERA_REQUEST_CODE = 2;// 相机
	private static final int UPLOAD_HEADIMG_MSG = 3;
    private RelativeLayout mAvatars_touch;
    private RelativeLayout mName_touch;
    private RelativeLayout mPassword_touch;
    private RelativeLayout mTrading_touch;
    private RelativeLayout mAuthentication_touch;
    private RelativeLayout mAddress_touch;
    private RelativeLayout mBind_phone;
	private TextView my_settings;
	private TextView mSettings_authentication;
	private SharedPreferences sp;
	private CircleImageView vatars;
	private Uri mUri = null;
	private TextView mSettings_nickname;
	private TextView mSettings_name;
	private TextView mSettings_bind_phone;
	private Button ms_pay;
	private String image_file_name;
    private String mVatars_base64;
	//定义request code
	private static final int TRADING_REQUEST_CODE = 100;
	private static final int AUTHENTICATION_REQUEST_CODE = 99;
	private static final int SETTINGS_NAME_REQUEST_CODE = 98;
	private static final int CHANGEPHONE_REQUEST_CODE = 101;
	/**
	 * Serves both as the handler's message code and as the request code for the crop activity, so
	 * the crop result arrives in onActivityResult under this value.
	 */
	private static final int UPLOAD_IMAGE_CODE_TORESULE = 3;
	private ImageLoader imageLoader;
	private DisplayImageOptions options;
	
	@SuppressLint("HandlerLeak") 
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case UPLOAD_IMAGE_CODE_TORESULE:
				Map<String, Object> cropMap = (Map<String, Object>) msg.obj;
				// Kept so the cropped image can be read back from this Uri when the crop activity
				// returns.
				mUri = (Uri) cropMap.get(Utils.cropArray[0]);
				Intent intent = (Intent) cropMap.get(Utils.cropArray[1]);
				startActivityForResult(intent, UPLOAD_IMAGE_CODE_TORESULE);
				break;
			default:
				break;
			}
		};
	};
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_settings_activity);
		imageLoader = ImageLoader.getInstance();
		// The loader must be initialised before initView, because initView ends in
		// getSharedPreferencesData, which may display the saved avatar through it.
		imageLoader.init(ImageLoaderConfiguration.createDefault(this));
		initView();
	}

	private void initView() {
		my_settings = (TextView) findViewById(R.id.tv_my_settings);
		mSettings_authentication = (TextView) findViewById(R.id.tv_my_settings_authentication);
		vatars = (CircleImageView) findViewById(R.id.lv_my_settings_avatars);
		mSettings_nickname = (TextView) findViewById(R.id.tv_my_settings_nickname);
		mSettings_bind_phone = (TextView) findViewById(R.id.tv_my_settings_bind_phone);
		mAvatars_touch = (RelativeLayout) findViewById(R.id.rl_my_settings_jiantou);
		mAvatars_touch.setOnClickListener(this);
		mName_touch = (RelativeLayout) findViewById(R.id.rl_my_settings_jiantou1);
		mName_touch.setOnClickListener(this);
		mPassword_touch = (RelativeLayout) findViewById(R.id.rl_my_settings_jiantou2);
		mPassword_touch.setOnClickListener(this);
		mTrading_touch = (RelativeLayout) findViewById(R.id.rl_my_settings_jiantou3);
		mTrading_touch.setOnClickListener(this);
		mAuthentication_touch = (RelativeLayout) findViewById(R.id.rl_my_settings_jiantou4);
		mAuthentication_touch.setOnClickListener(this);
		mAddress_touch = (RelativeLayout) findViewById(R.id.rl_my_settings_jiantou5);
		mAddress_touch.setOnClickListener(this);
		mBind_phone = (RelativeLayout) findViewById(R.id.rl_bind_phone);
		mBind_phone.setOnClickListener(this);
		mSettings_name = (TextView) findViewById(R.id.tv_my_settings_name);
		ms_pay = (Button) findViewById(R.id.bt_ms_pay);
		ms_pay.setOnClickListener(this);
		setCustomTitle(R.string.my_settings);
		setRightTextAndListner("确定", new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Sends the nickname shown on screen and mVatars_base64. That value stays null
				// unless a cropped avatar has come back while this screen is open.
				HashMap<String, Object> params=new HashMap<String, Object>();
				params.put("user_id", InfosUtils.getUserID(MySettingsActivity.this));
				params.put("nickname", mSettings_name.getText().toString().trim());
				params.put("head_img", mVatars_base64);
				HttpHelper.doHttPostJSONAsync(MySettingsActivity.this, "https://api.carshop.example/my/registModify",params, new HttpHelper.HttpCallBack(){

					@Override
					public void callback(String content) {
						try {
							JSONObject object=new JSONObject(content);
							String user_name = object.optString("user_name");
							String nickname = object.optString("nickname");
							String user_grade_desc = object.optString("user_grade_desc");
							String true_name = object.optString("true_name");
							String phone = object.optString("phone");
							String head_img = object.optString("head_img");
							String email = object.optString("email");
							String user_grade_img = object.optString("user_grade_img");
							String deal_pwd_ok = object.optString("deal_pwd_ok");
							String true_name_ok = object.optString("true_name_ok");
							String user_grade = object.optString("user_grade");
							String user_id = object.optString("user_id");
							// Every profile field in the response is saved, and optString turns
							// any missing key into an empty string.
							InfosUtils.setUserData(MySettingsActivity.this, user_grade_desc, user_name, phone, deal_pwd_ok, email, nickname, user_grade, true_name, head_img, user_grade_img, true_name_ok, user_id);
							Intent intent=new Intent();
							// Listeners such as the address list screen reload on this action.
							intent.setAction("cn.user.action.broadcast");
							sendBroadcast(intent);
							
						} catch (JSONException e) {
							e.printStackTrace();
						}
						// Placed after the catch, so the screen closes even when the response is
						// not valid JSON.
						finish();
					}
				});
			}
		});
		getSharedPreferencesData();
	}

	private void getSharedPreferencesData() {
		sp = getSharedPreferences("profile", Context.MODE_PRIVATE);
		// A missing user_id defaults to "0", which takes the early return and leaves every field
		// with its layout text.
		int mUser_id = Integer.valueOf(sp.getString("user_id","0"));
		if (mUser_id == -1 || mUser_id<=0) {
			return;
		} else {
			mSettings_name.setText(sp.getString("nickname", ""));
			mSettings_nickname.setText(sp.getString("true_name", ""));
			mSettings_bind_phone.setText(sp.getString("phone", ""));
			// Both flags default to "N" when absent, and any other stored value marks the item as
			// done.
			String is_name = sp.getString("true_name_ok", "N");
			String is_pwd = sp.getString("deal_pwd_ok", "N");
			if (!is_name.equals("N")) {
				mSettings_authentication.setText("已认证");
			}
			if (!is_pwd.equals("N")) {
				my_settings.setText("已设置");
			}
			String mHead_img = sp.getString("head_img", "");
			if(!TextUtils.isEmpty(mHead_img)) {
				imageLoader.displayImage(mHead_img, vatars, options);
			}
		}
	}

	@Override
	public void onClick(View v) {
		if (v == mAvatars_touch) {
			String[] item = { "拍摄照片", "从图库中选取", };
			Dialog.showListDialog(this, item, new Dialog.DialogItemClickListener() {
				@Override
				public void confirm(String result) {
					// The chosen label is matched against the same strings shown in the list, so
					// renaming an item means changing both places.
					if (result != null && result.equals("拍摄照片")) {
						boolean isSdcardExists = Utils.DetectionSDCardExists(MySettingsActivity.this);
						// Without external storage the camera is not started and nothing happens.
						if (isSdcardExists) {
							String imageDir = Global.STORAGE_IMAGE_PATH_STR;
							File imageDirFile = new File(imageDir);
							if (!imageDirFile.exists()) {
								imageDirFile.mkdirs();
							}
							// The name is the image directory, then the current time in
							// milliseconds, then ".png". It is kept in a field because the camera
							// result carries no path, and the CAMERA_REQUEST_CODE branch reopens
							// this file.
							image_file_name = imageDir + System.currentTimeMillis() + ".png";
							Uri uri = Uri.fromFile(new File(image_file_name));
							Intent backgroundIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
							// EXTRA_OUTPUT tells the camera app to write the full picture to this
							// file rather than return a thumbnail.
							backgroundIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
							startActivityForResult(backgroundIntent, CAMERA_REQUEST_CODE);
						}
					} else if (result != null && result.equals("从图库中选取")) {
						Intent intentFromGallery = new Intent();
						intentFromGallery.setType("image/*");
						intentFromGallery.setAction(Intent.ACTION_GET_CONTENT);
						startActivityForResult(intentFromGallery, IMAGE_REQUEST_CODE);
					}

				}

			});

		} else if (v == mName_touch) {
			Intent intent = new Intent(this, MySettingsNickname.class);
			// The current nickname is passed so the edit screen can start from it.
			intent.putExtra("SETTINGS", mSettings_name.getText().toString()
					.trim());
			startActivityForResult(intent, SETTINGS_NAME_REQUEST_CODE);
		} else if (v == mPassword_touch) {
			// 用户密码页面
			Intent intent = new Intent(this, MySettingsPassword.class);
			startActivity(intent);
		} else if (v == mTrading_touch) {
			// 设置交易密码页面
			Intent intent = new Intent(this, MySettingsTradingPassword.class);
			startActivityForResult(intent, TRADING_REQUEST_CODE);
		} else if (v == mAuthentication_touch) {
			// 身份认证页面
			Intent intent = new Intent(this, MySettingsIdentifying.class);
			startActivityForResult(intent, AUTHENTICATION_REQUEST_CODE);
		} else if (v == mAddress_touch) {
			// 常用的地址
			Intent intent = new Intent(this, MySettingsAddress.class);
			startActivity(intent);
		} else if (v == mBind_phone) {
			Intent intent = new Intent(this, MySettingsBindPhoneActivity.class);
			startActivityForResult(intent, CHANGEPHONE_REQUEST_CODE);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		String imageAbsolutePath;
		// Only the avatar steps depend on RESULT_OK. The sub-screen checks below compare the
		// result code with the request code instead.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case IMAGE_REQUEST_CODE:
				Uri uri = data.getData();
				if (uri != null) {
					// The gallery returns a content Uri, which is turned into a file path because
					// CropHeadImage takes a path.
					imageAbsolutePath = ImageUtils.getImageAbsolutePath(this, uri);
					image_file_name = imageAbsolutePath;
					image_file_name = Utils.CropHeadImage(image_file_name, handler,UPLOAD_IMAGE_CODE_TORESULE, this);
				}
				break;
			case CAMERA_REQUEST_CODE:
				File headFile = new File(image_file_name);
				// If the user backed out of the camera, no file was written and there is nothing
				// to crop.
				if (headFile.exists()) {
					image_file_name = Utils.CropHeadImage(image_file_name, handler,UPLOAD_IMAGE_CODE_TORESULE, this);
				} else {
					return;
				}
				break;
			case UPLOAD_IMAGE_CODE_TORESULE:
				if (data != null) {
					// Reads the cropped image from mUri, which the handler saved, rather than from
					// data.
					Bitmap bitmap = Utils.decodeUriAsBitmap(MySettingsActivity.this, mUri);
					vatars.setImageBitmap(bitmap);
					mVatars_base64 = Utils.bitmaptoString(bitmap);
				} else {
					return;
				}
				break;
			default:
				break;
			}
		}
		// Each sub-screen signals success by returning its own request code as the result code.
		// For example, the trading password screen returns 100 for request 100, and the row then
		// reads "已设置".
		if (requestCode == TRADING_REQUEST_CODE && resultCode == TRADING_REQUEST_CODE) {
			my_settings.setText("已设置");
		} else if (requestCode == AUTHENTICATION_REQUEST_CODE && resultCode == AUTHENTICATION_REQUEST_CODE) {
			mSettings_authentication.setText("已认证");

		} else if (requestCode == SETTINGS_NAME_REQUEST_CODE && resultCode == SETTINGS_NAME_REQUEST_CODE) {
			String nickname = data.getStringExtra("DATA_NAME");
			mSettings_name.setText(nickname);
			SharedPreferences.Editor edit = sp.edit();
			edit.putString("nickname", nickname);
			// commit writes synchronously, so a later getSharedPreferencesData sees the new
			// nickname.
			edit.commit();
		} else if (requestCode == CHANGEPHONE_REQUEST_CODE && resultCode == CHANGEPHONE_REQUEST_CODE) {
			String mPhone = data.getStringExtra("CHANGEPHONE");
			mSettings_bind_phone.setText(mPhone);
			SharedPreferences.Editor edit = sp.edit();
			edit.putString("phone", mPhone);
			edit.commit();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
};
