/*
 * Opens the shopping cart page in a web view with JavaScript enabled. It extends the plain
 * Activity, not SwipeBackActivity, and sets its page client before loading so the first navigation
 * goes through it.
 */
package com.calsania.droid.yue.activity;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.calsania.droid.R;

/**
 * 我的购物车
 *
 */
public class MyShoppingCartActivity extends Activity {

	private WebView webView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_shopping_cart);
		webView = (WebView) findViewById(R.id.webview_shoppingcart);
		initWebView();
		webView.loadUrl("http://h5.m.taobao.com/awp/base/bag.htm");
	}

	private void initWebView() {
		WebSettings settings = webView.getSettings();
		settings.setJavaScriptEnabled(true);
		webView.setWebViewClient(new MyShoppingCartWebViewClient(this));
	}
}
