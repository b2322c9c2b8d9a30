/*
 * Shows the user's points history in a web view. onCreate finds the views, shows the no-network
 * image when offline, has the settings manager configure the web view, then loads the history
 * page. Tapping the offline image reloads it, and the resume and pause callbacks also report to
 * the analytics agent.
 */
package com.calsania.droid.yue.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.umeng.analytics.MobclickAgent;
import com.calsania.droid.R;
import com.calsania.droid.yue.manager.WebViewSettingManager;
import com.calsania.droid.yue.utils.NetUtils;

/**
 * 积分记录
 *
 */
public class MyIntegralRecordActivity extends SwipeBackActivity implements View.OnClickListener {

    private ImageView noNetView;
    
    private WebView webView;
    private WebViewSettingManager webViewSettings;
    private RelativeLayout progressLayout;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_integral_record);
        webView = (WebView) findViewById(R.id.webview_integral_record);
        noNetView = (ImageView)findViewById(R.id.iv_integral_record_nonet);
        noNetView.setOnClickListener(this);
        progressLayout = (RelativeLayout) findViewById(R.id.integral_record_layout_progress);
        
        // The check runs before configuration and loading, so the offline image is visible before
        // any load attempt.
        if(!NetUtils.isConnect(this)){
        	noNetView.setVisibility(View.VISIBLE);
        }
        
        webViewSettings = new WebViewSettingManager(this,webView,noNetView,progressLayout,false,null);
        webViewSettings.getWebViewSettings();
        webView.loadUrl("http://api.shop.example/mgo/user/jifen");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_integral_record_nonet:
			webView.reload();
			break;
			
		default:
			break;
		}
	}
	@Override
    protected void onResume() {
        super.onResume();
        // The analytics resume here and the pause in onPause are paired, so each visible stretch
        // of this screen is reported as one resume followed by one pause.
        MobclickAgent.onResume(this);
    }
 
        @Override
        protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
