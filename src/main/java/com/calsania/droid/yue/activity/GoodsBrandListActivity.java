/*
 * Shows a web page of goods in a pull-to-refresh WebView. onCreate wires the views and builds a
 * WebViewSettingsManager over the WebView, pull view, no-network image, progress layout and
 * handler. It then loads the "url" extra when its scheme is http or https. Each onResume rebuilds
 * that manager and afterwards installs this screen's own WebView client, long-press listener and
 * JavaScript setting. Pulling down or tapping the no-network image reloads the current page.
 */
package com.calsania.droid.yue.activity;

import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshWebView;
import com.calsania.droid.R;
import com.calsania.droid.yue.manager.WebViewSettingsManager;

/**商家商品列表界面=================================================================*/
public class GoodsBrandListActivity extends SwipeBackActivity implements
		View.OnClickListener, PullToRefreshBase.OnRefreshListener<WebView> {
	/**下拉刷新*/
	PullToRefreshWebView pullWebView;
	/**无网络图片*/
	ImageView noNetImage;
	/**加载布局*/
	RelativeLayout progressLayout;
	/**WEBVIEW*/
	private WebView webView;

	private String userId;

	private WebViewSettingsManager settingsManager;

	String goodsUrl;
	
	long leftTime;
	
	boolean needLogin;
	
	int goodsId;

	int favorite;

	/**
	 * Handler passed to every WebViewSettingsManager this screen builds.
	 */
	private Handler handler = new GoodsBrandListHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_goods_brand_list);
		initViews();
		String url = getIntent().getStringExtra("url");
		if (isWebUrl(url)) {
			webView.loadUrl(url);
		}
	}

	private static boolean isWebUrl(String url) {
		if (url == null) {
			return false;
		}
		String scheme = Uri.parse(url).getScheme();
		return "http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme);
	}

	/**初始化布局对象和WEBVIEW对象*/
	private void initViews() {
		progressLayout = (RelativeLayout) findViewById(R.id.goods_brand_list_layout_progress);
		noNetImage = (ImageView) findViewById(R.id.iv_goods_brand_list_nonet);
		noNetImage.setOnClickListener(this);
		pullWebView = (PullToRefreshWebView) findViewById(R.id.pullwebview_goodsbrandlist);
		pullWebView.setOnRefreshListener(this);
		webView = pullWebView.getRefreshableView();
		settingsManager = new WebViewSettingsManager(webView, pullWebView, noNetImage,progressLayout, this,
				needLogin, userId, 1, handler);
		settingsManager.getWebViewSettings();
	}

	private void setupWebView() {
		webView.setOnLongClickListener(new GoodsBrandListLongClickListener(this));
		webView.setWebViewClient(new GoodsBrandListWebViewClient(this));
		webView.getSettings().setJavaScriptEnabled(true);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// onResume also runs right after onCreate, so on first start this second manager replaces
		// the one built in initViews; this screen's own link handler and long-press listener then
		// replace the manager's.
		settingsManager = new WebViewSettingsManager(webView, pullWebView, noNetImage,
				progressLayout, this, needLogin, userId, 1, handler);
		settingsManager.getWebViewSettings();
		setupWebView();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	/**
	 * Adds the user id as one more query parameter and assumes url already has a query: "p?a=1"
	 * gives "p?a=1&id=" followed by userId.
	 */
	final String appendId(String url){
		return url + "&id=" + userId;
	}

	@Override
	public void onRefresh(PullToRefreshBase<WebView> refreshView) {
		// Reloads whatever the WebView shows now, not the original "url" extra.
		webView.reload();
	}

	@Override
	public void onClick(View v) {
		webView.reload();
	}
}
