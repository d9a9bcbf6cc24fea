/*
 * Sends a POST through HttpDoPost off the UI thread, with parameters gathered by addParams before
 * execute, and shows a spinner dialog from onPreExecute until onPostExecute ends. Errorno "0"
 * hands the content to callback; other outcomes are logged and toasted, as in the GET task.
 */
package com.cyvalin.net;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import com.lorsavio.carf.R;
import com.lorsavio.utils.log.ULog;

import java.util.Map;

import org.json.JSONException;

public abstract class HttpPostAsyncTask extends AsyncTask<String, Integer, Map<String,String>>{
	
	private HttpDoPost request ;
	/**
	 * Private here, so subclasses cannot reach the Context as they can in the GET task.
	 */
	private Context context;
	private ProgressDialog pd ;
	
	public HttpPostAsyncTask (Context c){
		context = c;
		request = new HttpDoPost();
	}
	
	protected void onPreExecute() {
		super.onPreExecute();
		
		pd = new ProgressDialog(context);
		pd.setMessage(context.getString(R.string.loading));
		pd.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		pd.show();
	}

	public void addParams(String key, String value) {
		request.addParams(key, value);
	}
	
	public void addParams(Map<String, String> params) {
		request.addParams(params);
	}
	
	@Override
	protected Map<String, String> doInBackground(String... params) {
		// Only the first argument, the URL, is used; extra execute arguments are ignored.
		return request.request(params[0]);
	}
	
	protected void onPostExecute(Map<String,String> result) {
		
		String errno = result.get(Params.GET_ERRORNO);
		if(errno!=null&&errno.equalsIgnoreCase("0")){
			try {
				callback(result.get(Params.GET_CONTENT));
			} catch (JSONException e) {
				pd.dismiss();
				handleException();
			}
		}else{
			pd.dismiss();
			handleException(errno,result.get(Params.GET_CONTENT));
		}
		// Runs on every path, so on success the dialog is still showing while callback runs.
		pd.dismiss();
	}
	
	public abstract void callback(String rs) throws JSONException;
	
	public void handleException(){
		Toast.makeText(context, R.string.data_error, Toast.LENGTH_LONG).show();
	}
	
	public void handleException(String errno,String content){
		ULog.d( "Error "+errno+" : "+ content);
		Toast.makeText(context, R.string.net_error, Toast.LENGTH_LONG).show();
	}

}
