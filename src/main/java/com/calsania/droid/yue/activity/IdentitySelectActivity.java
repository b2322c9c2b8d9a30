/*
 * Shows the identity-selection page in a web view. initViews finds the web view, the no-network
 * image and the progress layout, and shows the image at once when offline. It then has the
 * settings manager configure the web view with those views. onCreate loads the page only after
 * that setup, and tapping the no-network image reloads it.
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
 * 共享身份选择页面
 *
 */
public class IdentitySelectActivity extends SwipeBackActivity implements View.OnClickListener {


    private ImageView noNetView;
    
    private WebView webView;
    private WebViewSettingManager webViewSettings;
    private RelativeLayout progressLayout;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_identity_select);
        initViews();
        // initViews must run first. It assigns webView and configures it through the manager, so
        // loading before it would act on a null field.
        webView.loadUrl("http://api.shop.example/mgo/system/identity");
	}

	private void initViews(){
		
        webView = (WebView) findViewById(R.id.webview_identity_select);
        noNetView = (ImageView)findViewById(R.id.iv_identityselect_nonet);
        noNetView.setOnClickListener(this);
        progressLayout = (RelativeLayout) findViewById(R.id.identityselect_layout_progress);
        
        // Only shows the image. Whether it is hidden again after a successful load is left to the
        // manager.
        if(!NetUtils.isConnect(this)){
        	noNetView.setVisibility(View.VISIBLE);
        }
        
        webViewSettings = new WebViewSettingManager(this,webView,noNetView,progressLayout,false,null);
        webViewSettings.getWebViewSettings();

    }


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_identityselect_nonet:
			webView.reload();
			break;
			
		default:
			break;
		}
	}
}
