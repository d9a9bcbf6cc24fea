/*
 * Runs a GET through HttpDoGet off the UI thread, then on the UI thread passes the content entry
 * to the subclass's callback when errorno is "0" in any case. Any other or missing errorno is
 * logged and toasted as net_error, and a JSONException from callback toasts data_error.
 */
package com.cyvalin.net;

import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import com.lorsavio.carf.R;
import com.lorsavio.utils.log.ULog;

import java.util.Map;

import org.json.JSONException;

public abstract class HttpGetAsyncTask extends AsyncTask<String, Integer, Map<String,String>>{
	
	protected Context context;
	private HttpDoGet request;
	
	public HttpGetAsyncTask(Context c){
		context = c;
		request = new HttpDoGet();
	}
	
	// url[0] is the address, any further entries are passed on as request parameters
	protected Map<String, String> doInBackground(String... url) {
		if(url.length>1){
			for (int i =1;i<url.length; i++)
				request.addParams(url[i]);
		}
		// execute must get at least the address, since url[0] is read even when there are no
		// parameters.
		return request.request(url[0]);
	}
	
	protected void onPostExecute(Map<String,String> result) {
		String errno = result.get(Params.GET_ERRORNO);
		if(errno!=null&&errno.equalsIgnoreCase("0")){
			try {
				callback(result.get(Params.GET_CONTENT));
			} catch (JSONException e) {
				handleException();
			}
		}else{
			handleException(errno,result.get(Params.GET_CONTENT));
		}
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
