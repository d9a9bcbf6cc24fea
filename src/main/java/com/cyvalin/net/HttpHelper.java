/*
 * Static helpers that start the async request tasks. Each request method builds an anonymous task
 * whose callback forwards the content string to the caller's HttpCallBack, adds any parameters,
 * then executes it with the URL, so results arrive later on the UI thread. Three checks read the
 * active network from ConnectivityManager.
 */
package com.cyvalin.net;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.lorsavio.utils.log.ULog;

import java.util.Map;

import org.json.JSONException;

public class HttpHelper {
	
	/**
	 * Implementations cannot throw JSONException, so JSON errors must be handled inside them; the
	 * task's data_error toast is never reached through this interface.
	 */
	public interface  HttpCallBack {
		void callback(String rs);
	}
	
	public interface  GetImageCallBack {
		void callback(Bitmap rs);
	}
	
	/**
	 * No dialog and no parameters; cb is called without a null check, so it must not be null.
	 */
	public static void doHttpGetAsync(Context context, String url,
			final HttpCallBack cb) {
		new HttpGetAsyncTask(context) {
			@Override
			public void callback(String rs) throws JSONException {
				cb.callback(rs);
			}
		}.execute(url);
	}

	public static void doHttpGetAsyncPD(Context context, String url,
			final HttpCallBack cb) {
		new HttpGetAsyncTaskWithPD(context) {
			@Override
			public void callback(String rs) throws JSONException {
				cb.callback(rs);
			}
		}.execute(url);
	}
	
	/**
	 * Despite having no PD in its name, this goes through HttpPostAsyncTask, which shows its own
	 * progress dialog.
	 */
	public static void doHttPostAsync(Context context, String url,
			Map<String, String> args, final HttpCallBack cb) {
		HttpPostAsyncTask request = new HttpPostAsyncTask(context) {
			@Override
			public void callback(String rs) throws JSONException {
				cb.callback(rs);
			}
		};
		request.addParams(args);
		request.execute(url);
	}
	
	/**
	 * Shows a non-cancelable dialog, and a failure toast shows the server's content text; a null
	 * cb is only logged.
	 */
	public static void doHttPostJSONAsync(Context context, String url,
			Map<String, Object> args, final HttpCallBack cb) {
		HttpPostJSONAsyncTaskWithPD request = new HttpPostJSONAsyncTaskWithPD(
				context) {
			@Override
			public void callback(String rs) throws JSONException {
				if (cb == null) {
					ULog.d( "callback is null");
				} else {
					cb.callback(rs);
				}
			}
		};
		request.addParams(args);
		request.execute(url);
	}
	
	public static void doHttPostJSONAsyncNoPD(Context context, String url,
			Map<String, Object> args, final HttpCallBack cb) {
		HttpPostJSONAsyncTask request = new HttpPostJSONAsyncTask(
				context) {
			@Override
			public void callback(String rs) throws JSONException {
				if (cb == null) {
					ULog.d( "callback is null");
				} else {
					cb.callback(rs);
				}
			}
		};
		request.addParams(args);
		request.execute(url);
	}
	
	
	/**
	 * Needs no Context; cb receives whatever Bitmap DownloadImageAsyncTask passes to its callback.
	 */
	public static void doGetImage(String url,final GetImageCallBack cb){
	
		new DownloadImageAsyncTask() {
			
			@Override
			public void callback(Bitmap result){
				cb.callback(result);
			}
		}.execute(url);
	}

	public static boolean isAvailable(Context context) {
		ConnectivityManager connectMgr = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// getActiveNetworkInfo returns null when no network is active, which the null check turns
		// into false.
		NetworkInfo network = connectMgr.getActiveNetworkInfo();
		if (null != network && network.isAvailable())
			return true;
		else
			return false;
	}

	public static boolean isMobile(Context context) {
		ConnectivityManager connectMgr = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo network = connectMgr.getActiveNetworkInfo();
		if (null != network && network.getType() == (ConnectivityManager.TYPE_MOBILE))
			return true;
		else
			return false;
	}

	public static boolean isWifi(Context context) {
		ConnectivityManager connectMgr = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo network = connectMgr.getActiveNetworkInfo();
		if (null != network && network.getType() == (ConnectivityManager.TYPE_WIFI))
			return true;
		else
			return false;
	}

}
