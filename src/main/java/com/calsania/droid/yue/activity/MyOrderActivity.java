/*
 * Opens the order list page in a web view with JavaScript enabled. initWebView runs before
 * loadUrl, so this screen's page client is already in place for the first navigation.
 */
package com.calsania.droid.yue.activity;

import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.calsania.droid.R;

/**
 * 我的订单
 *
 */
public class MyOrderActivity extends SwipeBackActivity {

    
    private WebView webView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_order);
        webView = (WebView) findViewById(R.id.webview_order);
        this.initWebView();
        webView.loadUrl("http://h5.m.taobao.com/awp/mtb/olist.htm");
	}
	
    private void initWebView(){
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        webView.setWebViewClient(new MyOrderWebViewClient(this));
    }
   
}
