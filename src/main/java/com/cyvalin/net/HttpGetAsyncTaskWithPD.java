/*
 * Wraps the GET task in a spinner ProgressDialog, created and shown in onPreExecute before the
 * request starts. It is dismissed after the base onPostExecute returns and also inside each
 * handleException, so on failure it closes before the toast appears.
 */
package com.cyvalin.net;

import android.app.ProgressDialog;
import android.content.Context;

import com.lorsavio.carf.R;

import java.util.Map;

public abstract class HttpGetAsyncTaskWithPD extends HttpGetAsyncTask {

	private ProgressDialog pd ;
	
	public HttpGetAsyncTaskWithPD(Context c) {
		super(c);
	}

	protected void onPreExecute() {
		super.onPreExecute();
		pd = new ProgressDialog(context);
		pd.setMessage(context.getString(R.string.loading));
		pd.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		pd.show();
	}
	
	protected void onPostExecute(Map<String, String> result) {
		super.onPostExecute(result);
		pd.dismiss();
	}
	
	@Override
	public void handleException() {
		pd.dismiss();
		super.handleException();
	}
	
	public void handleException(String errno,String content) {
		pd.dismiss();
		super.handleException(errno, content);
	}
	
	
}
