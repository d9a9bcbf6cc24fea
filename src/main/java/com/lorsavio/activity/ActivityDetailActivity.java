/*
 * Shows the page from the intent's "url" extra in a WebView with JavaScript on, and uses the
 * "source" extra as the title.
 */
package com.lorsavio.activity;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.lorsavio.activity.base.BaseActivity;
import com.lorsavio.carf.R;

/**
 * 活动详情：在网页中打开 url，标题为来源 source（可为空）
 */
public class ActivityDetailActivity extends BaseActivity {

	private WebView webView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_activity_detail);
		// getStringExtra gives null when "source" is absent, so the title can be null.
		setCustomTitle(getIntent().getStringExtra("source"));
		webView = (WebView) findViewById(R.id.detail_webView);
		webView.getSettings().setJavaScriptEnabled(true);
		// 链接在本页内打开
		webView.setWebViewClient(new WebViewClient());
		webView.loadUrl(getIntent().getStringExtra("url"));
	}
}
