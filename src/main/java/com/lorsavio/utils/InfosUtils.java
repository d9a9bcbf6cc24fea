/*
 * Reads and writes SharedPreferences. The generic set/get methods take the preferences file name
 * and key, and each write is committed synchronously. The login helpers fix the file to
 * DATA_PROFILE and use literal keys such as user_id and login_pwd. Login state is derived only
 * from a non-empty user_id in that file, so setUserData logs a user in and clearUserData or
 * clearAll logs them out.
 */
package com.lorsavio.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.text.TextUtils;

import java.util.Set;

public final class InfosUtils {
	public static final String KEY_LOGIN = "login";
	public static final String KEY_SEARCH = "search";
	/**
	 * Same value as KEY_SEARCH, so a caller passing KEY_SEARCH as the file name to the generic
	 * setters writes into the file that clearAll empties.
	 */
	private static final String DATA_SEARCH = "search";
	public final static String DATA_PROFILE = "profile";

	/** 清除所有数据 */
	public static void clearAll(Context context) {
		// Clears and commits each file separately, and the commit results are not checked, so the
		// second file is cleared even if the first commit fails.
		SharedPreferences data_profile = context.getSharedPreferences(
				DATA_PROFILE, Context.MODE_PRIVATE);
		Editor mEdit = data_profile.edit();
		mEdit.clear();
		mEdit.commit();
		SharedPreferences data_search = context.getSharedPreferences(
				DATA_SEARCH, Context.MODE_PRIVATE);
		Editor mEdits = data_search.edit();
		mEdits.clear();
		mEdits.commit();
	}

	/** 设置int类型数据 */
	public static void setIntData(Context context, String data, String key,
			int value) {
		SharedPreferences data_profile = context.getSharedPreferences(data,
				Context.MODE_PRIVATE);
		Editor mEdit = data_profile.edit();
		mEdit.putInt(key, value);
		mEdit.commit();
	}

	/** 设置boolean类型数据 */
	public static void setBoolData(Context context, String data, String key,
			boolean value) {
		SharedPreferences data_profile = context.getSharedPreferences(data,
				Context.MODE_PRIVATE);
		Editor mEdit = data_profile.edit();
		mEdit.putBoolean(key, value);
		mEdit.commit();
	}

	/** 设置String类型数据 */
	public static void setStringData(Context context, String data, String key,
			String value) {
		SharedPreferences data_profile = context.getSharedPreferences(data,
				Context.MODE_PRIVATE);
		Editor mEdit = data_profile.edit();
		mEdit.putString(key, value);
		mEdit.commit();
	}

	/** 设置stringset类型数据 */
	public static void setStringSetData(Context context, String data,
 String key,
			Set<String> value) {
		SharedPreferences data_profile = context.getSharedPreferences(data,
				Context.MODE_PRIVATE);
		Editor mEdit = data_profile.edit();
		mEdit.putStringSet(key, value);
		mEdit.commit();
	}

	/** 获取int类型数据 */
	public static int getIntData(Context context, String data, String key) {
		SharedPreferences data_profile = context.getSharedPreferences(data,
				Context.MODE_PRIVATE);
		// A missing key gives 0 here; the other getters give false or null. So a stored 0 or false
		// cannot be told apart from no entry.
		return data_profile.getInt(key, 0);
	}

	/** 获取boolean类型数据 */
	public static boolean getBoolData(Context context, String data, String key) {
		SharedPreferences data_profile = context.getSharedPreferences(data,
				Context.MODE_PRIVATE);
		return data_profile.getBoolean(key, false);
	}

	/** 获取String类型数据 */
	public static String getStringData(Context context, String data, String key) {
		SharedPreferences data_profile = context.getSharedPreferences(data,
				Context.MODE_PRIVATE);
		// Returns null when the key is absent, unlike getPWD and getUserID, which give an empty
		// string.
		return data_profile.getString(key, null);
	}

	/** 获取stringset类型数据 */
	public static Set<String> getStringSetData(Context context, String data,
			String key) {
		SharedPreferences data_profile = context.getSharedPreferences(data,
				Context.MODE_PRIVATE);
		return data_profile.getStringSet(key, null);
	}

	public static void setPWD(Context context, String pwd) {
		SharedPreferences data_profile = context.getSharedPreferences(
				DATA_PROFILE, Context.MODE_PRIVATE);
		Editor edit = data_profile.edit();
		edit.putString("login_pwd", pwd);
		edit.commit();
	}
	public static String getPWD(Context context){
		SharedPreferences data_profile = context.getSharedPreferences(
				DATA_PROFILE, Context.MODE_PRIVATE);
		String pwd = data_profile.getString("login_pwd", "");
		// The empty default plus the isEmpty check make both a missing and an empty password
		// return "", never null.
		return !TextUtils.isEmpty(pwd) ? pwd :"";
	}
	
	
	
	
	/**
	 * Writes all twelve keys in one commit and leaves login_pwd untouched, so a stored password
	 * survives a profile refresh. Passing an empty user_id makes haveLogin report false
	 * afterwards.
	 */
	public static void setUserData(Context c, String user_grade_desc,
			String user_name, String phone, String deal_pwd_ok, String email,
			String nickname, String user_grade, String true_name,
			String head_img, String user_grade_img, String true_name_ok,
			String user_id) {

		SharedPreferences sp = c.getSharedPreferences(DATA_PROFILE,
				Context.MODE_PRIVATE);
		Editor ed = sp.edit();
		ed.putString("user_grade_desc", user_grade_desc);
		ed.putString("user_name", user_name);
		ed.putString("phone", phone);
		ed.putString("deal_pwd_ok", deal_pwd_ok);
		ed.putString("email", email);
		ed.putString("nickname", nickname);
		ed.putString("user_grade", user_grade);
		ed.putString("true_name", true_name);
		ed.putString("head_img", head_img);
		ed.putString("user_grade_img", user_grade_img);
		ed.putString("true_name_ok", true_name_ok);
		ed.putString("user_id", user_id);
		ed.commit();
	}

	/**
	 * Empties the whole profile file, including login_pwd and any keys written through the generic
	 * setters with DATA_PROFILE, not only the keys that setUserData writes.
	 */
	public static void clearUserData(Context c) {
		SharedPreferences sp = c.getSharedPreferences(DATA_PROFILE,
				Context.MODE_PRIVATE);
		Editor edit = sp.edit();
		edit.clear();
		edit.commit();
	}

	public static boolean haveLogin(Context c) {
		SharedPreferences sp = c.getSharedPreferences(DATA_PROFILE,
				Context.MODE_PRIVATE);
		String user_id = sp.getString("user_id", "");
		if (TextUtils.isEmpty(user_id)) {
			return false;
		} else {
			return true;
		}
	}
	
	public static String getUserID(Context c){
		SharedPreferences sp = c.getSharedPreferences(DATA_PROFILE,
				Context.MODE_PRIVATE);
		String userID = sp.getString("user_id", "");
		// Gives "" for both a missing and an empty id, so callers need no null check; this agrees
		// with haveLogin, which returns false in exactly those cases.
		return !TextUtils.isEmpty(userID) ? userID : "";
	}

}
