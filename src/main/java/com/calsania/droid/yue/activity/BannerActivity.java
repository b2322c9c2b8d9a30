/*
 * Full-screen web page for the link passed in the url extra. WebViewSettingManager sets up the
 * WebView with the no-network image and the progress layout, and then the url loads. Tapping the
 * no-network image reloads the page.
 */
package com.calsania.droid.yue.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.calsania.droid.R;
import com.calsania.droid.yue.manager.WebViewSettingManager;
import com.calsania.droid.yue.utils.NetUtils;

/**
 * 显示"url"指定的网页（活动、横幅等链接）
 */
public class BannerActivity extends SwipeBackActivity implements View.OnClickListener {

	private WebView webView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_banner);
		webView = (WebView) findViewById(R.id.webview_banner);
		// The no-network image doubles as the retry button; it is the only view that uses this
		// click listener.
		ImageView noNetView = (ImageView) findViewById(R.id.iv_banner_nonet);
		noNetView.setOnClickListener(this);
		if (!NetUtils.isConnect(this)) {
			noNetView.setVisibility(View.VISIBLE);
		}
		// Settings are applied before loadUrl, so the first load already uses them.
		new WebViewSettingManager(this, webView, noNetView,
				(RelativeLayout) findViewById(R.id.banner_layout_progress), false, null)
				.getWebViewSettings();
		webView.loadUrl(getIntent().getStringExtra("url"));
	}

	@Override
	public void onClick(View v) {
		webView.reload();
	}
}
