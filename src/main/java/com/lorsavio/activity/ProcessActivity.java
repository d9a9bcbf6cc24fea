/*
 * Shows the web page from the intent's "url" extra with JavaScript on, reusing the activity-detail
 * layout. The title is the service-process string when the "type" extra is "0" and the
 * common-problems string otherwise.
 */
package com.lorsavio.activity;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.lorsavio.activity.base.BaseActivity;
import com.lorsavio.carf.R;

/**
 * 帮助：type "0" 服务流程，"1" 常见问题，内容为 url 的网页
 */
public class ProcessActivity extends BaseActivity {

	private WebView webView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_activity_detail);
		// Any other value, or no "type" extra at all, gets the common-problems title.
		if ("0".equals(getIntent().getStringExtra("type"))) {
			setCustomTitle(R.string.serviceprocess);
		} else {
			setCustomTitle(R.string.commonproblems);
		}
		webView = (WebView) findViewById(R.id.detail_webView);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new WebViewClient());
		webView.loadUrl(getIntent().getStringExtra("url"));
	}
}
