/*
 * Shows the points-redemption page in a web view. It has the same shape as the help screen: find
 * the views, show the no-network image when offline, configure the web view through the settings
 * manager, then load the page. Tapping the offline image reloads the page.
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
 * 积分换购
 *
 */
public class IntegralConversionActivity extends SwipeBackActivity implements View.OnClickListener {

    private ImageView noNetView;
    
    private WebView webView;
    private WebViewSettingManager webViewSettings;
    private RelativeLayout progressLayout;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_integral_conversion);
        webView = (WebView) findViewById(R.id.webview_integral_conversion);
        noNetView = (ImageView)findViewById(R.id.iv_integral_conversion_nonet);
        noNetView.setOnClickListener(this);
        progressLayout = (RelativeLayout) findViewById(R.id.integral_conversion_layout_progress);
        if(!NetUtils.isConnect(this)){
        	noNetView.setVisibility(View.VISIBLE);
        }
        // The fifth argument is true here, where the help and identity screens pass false. The
        // last argument is still null.
        webViewSettings = new WebViewSettingManager(this,webView,noNetView,progressLayout,true,null);
        webViewSettings.getWebViewSettings();
        webView.loadUrl("http://api.shop.example/mgo/activity/jfActivity");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_integral_conversion_nonet:
			webView.reload();
			break;
			
		default:
			break;
		}
	}
}
