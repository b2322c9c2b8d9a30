/*
 * WebViewClient for the shopping cart page that reloads each tapped link inside the same WebView
 * and returns true, so navigation stays in the app instead of going to another app.
 */
package com.calsania.droid.yue.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 明细：
 * 我的购物车界面内嵌网页浏览的Client。
 */
class MyShoppingCartWebViewClient extends WebViewClient {

	final MyShoppingCartActivity myShoppingCartActivity;

	/**
	 * 我的购物车内嵌网页浏览Client构造器
	 * @param myShoppingCartActivity
	 */
	MyShoppingCartWebViewClient(MyShoppingCartActivity myShoppingCartActivity) {
		this.myShoppingCartActivity = myShoppingCartActivity;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		view.loadUrl(url);
		return true;
	}


}
