/*
 * Shows the help page in a plain web view. onCreate finds the views and shows the no-network image
 * when there is no connection. It then lets the settings manager configure the web view together
 * with the progress and no-network views, and loads the help address. Tapping the no-network image
 * reloads whatever page the web view holds.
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
 * 帮助中心
 *
 */
public class HelpCenterActivity extends SwipeBackActivity implements View.OnClickListener {


    private ImageView noNetView;
    
    private WebView webView;
    private WebViewSettingManager webViewSettings;
    private RelativeLayout progressLayout;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_help_center);
        webView = (WebView) findViewById(R.id.webview_help);
        noNetView = (ImageView)findViewById(R.id.iv_help_nonet);
        noNetView.setOnClickListener(this);
        progressLayout = (RelativeLayout) findViewById(R.id.help_layout_progress);
        // The connection is checked once, before anything is loaded, so the offline image is
        // already up if the first load cannot reach the server.
        if(!NetUtils.isConnect(this)){
        	noNetView.setVisibility(View.VISIBLE);
        }
        webViewSettings = new WebViewSettingManager(this,webView,noNetView,progressLayout,false,null);
        webViewSettings.getWebViewSettings();
        // The manager is set up before this call so that its settings already apply to the very
        // first page.
        webView.loadUrl("http://api.shop.example/mgo/system/help");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_help_nonet:
			webView.reload();
			break;
			
		default:
			break;
		}
	}
}
