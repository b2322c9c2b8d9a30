package com.calsania.droid.yue.activity;

import android.graphics.Bitmap;
import android.text.format.DateUtils;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.client.HttpRequest;
import com.calsania.droid.yue.utils.NetUtils;

class GoodsSortWebViewClient extends WebViewClient{
	final GoodsSortActivity activity;
	GoodsSortWebViewClient(GoodsSortActivity activity) {
		this.activity = activity;
	}

	// 点击商品时触发mbuy页面
	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		if (url.startsWith("mbuy://")) {
			handleMbuyUrl(url);
		}
		return true;
	}

	// 页面开始加载
	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		super.onPageStarted(view, url, favicon);
		/**
		 * 网络判断  Network Judge
		 */
		if (!NetUtils.isConnect(activity.getApplicationContext())) {
			activity.noNetView.setVisibility(View.VISIBLE);
		}
		// The progress layout is not shown while a pull-to-refresh is in progress.
		if (!activity.pullWebView.isRefreshing()) {
			activity.progressLayout.setVisibility(View.VISIBLE);
		}
	}
	
	// 页面加载完毕
	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		/**
		 * 网络判断  Network Judge
		 */
		if (NetUtils.isConnect(activity.getApplicationContext())) {
			activity.noNetView.setVisibility(View.GONE);
		}
		activity.progressLayout.setVisibility(View.GONE);
		// The last-updated label gets the current date and time in abbreviated form before the
		// refresh is marked complete.
		if (activity.pullWebView.isPullToRefreshOverScrollEnabled()) {
			String label = DateUtils.formatDateTime(activity.getApplicationContext(), 
					System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
			activity.pullWebView.getLoadingLayoutProxy().setLastUpdatedLabel("上次更新时间：  " + label);
			activity.pullWebView.onRefreshComplete();
		}
	}
	
	/** 处理mbuy路由请求URL */
	private void handleMbuyUrl(String url) {
		String relCommand = url.substring(7);
		String tbnetCommand = "" + relCommand;
		// The activity's appendId turns the command into the route URL that is fetched with GET.
		String routeUrl = activity.appendId(tbnetCommand);
		new HttpUtils().send(HttpRequest.HttpMethod.GET, routeUrl, new GoodsUrlCallback(this));
	}
}
