/*
 * Downloads one image off the UI thread and hands the decoded bitmap to the subclass.
 * doInBackground fetches the first URL argument with GET and decodes the body. onPostExecute then
 * passes the result to callback on the UI thread; the result is null on a non-200 status or an IO
 * error.
 */
package com.cyvalin.net;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import com.lorsavio.utils.log.ULog;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 下载一张图片; callback 在 UI 线程上收到解码后的图片, 失败时为 null
 */
public abstract class DownloadImageAsyncTask extends AsyncTask<String, Integer, Bitmap> {

	@Override
	protected Bitmap doInBackground(String... url) {
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(url[0]).openConnection();
			conn.setConnectTimeout(Params.NETTIMEOUT);
			conn.setReadTimeout(Params.NETTIMEOUT);
			conn.setRequestMethod(Params.METHOD_GET);
			// Any status other than 200 returns null without reading the body, and the finally
			// block still disconnects.
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return null;
			}
			InputStream in = conn.getInputStream();
			Bitmap bitmap = BitmapFactory.decodeStream(in);
			in.close();
			return bitmap;
		} catch (IOException e) {
			ULog.d("download image failed: " + e);
			return null;
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	@Override
	protected void onPostExecute(Bitmap result) {
		callback(result);
	}

	public abstract void callback(Bitmap result);
}
