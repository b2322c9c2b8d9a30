/*
 * WebViewClient for the order page that loads every tapped link in the same WebView and returns
 * true so the link is not handed to another app.
 */
package com.calsania.droid.yue.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 明细：
 * 我的订单界面内嵌网页浏览的Client。
 */
class MyOrderWebViewClient extends WebViewClient {

	/**
	 * Activity that owns the WebView; it is kept but not read here.
	 */
	final MyOrderActivity myOrderActivity;

	/**
	 * 我的订单内嵌网页浏览Client构造器
	 * @param myOrderActivity
	 */
	MyOrderWebViewClient(MyOrderActivity myOrderActivity) {
		this.myOrderActivity = myOrderActivity;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		view.loadUrl(url);
		return true;
	}


}
