/*
 * Writes debug messages under one fixed tag; null prints as "null".
 */
package com.lorsavio.utils.log;

import android.util.Log;

/**
 * 调试日志, 统一使用一个 TAG
 */
public class ULog {

	private static final String TAG = "carf";

	public static void d(String msg) {
		Log.d(TAG, String.valueOf(msg));
	}
}
