/*
 * WebViewClient for the brand list page that drives the activity's loading views and turns mbuy
 * links into native detail screens. Page start shows the no-network image when offline, and shows
 * the progress layout unless a pull-to-refresh is running. Page finish hides the progress layout,
 * hides the image only when online, and closes the refresh with a timestamp. Tapped links never
 * navigate the WebView: a mbuy URL is stripped of its scheme, optionally given the user id, and
 * fetched with GET, and GoodsBrandListDetailCallback then opens the detail screen.
 */
package com.calsania.droid.yue.activity;

import android.graphics.Bitmap;
import android.text.format.DateUtils;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.client.HttpRequest;
import com.calsania.droid.yue.utils.NetUtils;

/**
 * 明细：
 * 品牌商品界面内嵌网页浏览的Client。
 */
class GoodsBrandListWebViewClient extends WebViewClient {

	/**
	 * Activity whose views and fields this client updates.
	 */
	final GoodsBrandListActivity goodsBrandListActivity;

	GoodsBrandListWebViewClient(GoodsBrandListActivity goodsBrandListActivity) {
		this.goodsBrandListActivity = goodsBrandListActivity;
	}
	
	/**
	 * 明细：
	 * 拦截网页内的链接跳转，只处理mbuy链接
	 * 
	 * @param view
	 * @param url
	 * @return
	 */
	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		if (url.startsWith("mbuy://")) {
			this.openMbuyUrl(url);
		}
		// Returning true for every URL keeps the WebView on the current page, so links that are
		// not mbuy links do nothing.
		return true;
	}
	
	/**
	 * 明细：
	 * 当网页开始加载时，设置相应控件的Visibility
	 * @param view
	 * @param url
	 * @param favicon
	 */
	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		super.onPageStarted(view, url, favicon);
		
		//检测网络连接是否可用
		boolean netFlag = NetUtils.isConnect(goodsBrandListActivity.getApplicationContext());
		if (!netFlag) {
            goodsBrandListActivity.noNetImage.setVisibility(View.VISIBLE);
		}
		// The progress layout appears only when the load was not started by a pull-to-refresh.
		if (!goodsBrandListActivity.pullWebView.isRefreshing()) {
            goodsBrandListActivity.progressLayout.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * 明细：
	 * 当网页加载完成时，设置有关控件的Visibility
	 * @param view
	 * @param url
	 */
	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		// 网络可用时，设置无连接网络后显示的界面不可见
		boolean netFlag = NetUtils.isConnect(goodsBrandListActivity.getApplicationContext());
		// The image is hidden only when online, so a load that finishes offline leaves it visible.
		if (netFlag) {
            goodsBrandListActivity.noNetImage.setVisibility(View.GONE);
		}
		//隐藏加载进度栏
        goodsBrandListActivity.progressLayout.setVisibility(View.GONE);
		//启用下拉刷新时，显示更新时间并结束刷新
		if (goodsBrandListActivity.pullWebView.isPullToRefreshOverScrollEnabled()) {
			// Formats the current date and time with abbreviated names in the device's locale.
			String dateStr = DateUtils.formatDateTime(goodsBrandListActivity.getApplicationContext(), System.currentTimeMillis(),
					DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_ABBREV_ALL |
					DateUtils.FORMAT_SHOW_DATE);
            goodsBrandListActivity.pullWebView.getLoadingLayoutProxy().setLastUpdatedLabel("上次更新时间：  " + dateStr);
            goodsBrandListActivity.pullWebView.onRefreshComplete();
		}
	}
	
	/**
	 *	明细：
	 *  处理mbuy链接：请求商品详情，再打开商品描述界面
	 * @param url
	 */
	private void openMbuyUrl(String url) {
		String mbuyUrl = "";
		mbuyUrl += url.substring("mbuy://".length());
		// appendId is applied only when needLogin is set; otherwise the stripped URL is requested
		// as is.
		String requestUrl = goodsBrandListActivity.needLogin ? goodsBrandListActivity.appendId(mbuyUrl) : mbuyUrl;
		//发送请求，获取商品详情
		HttpUtils httpUtils = new HttpUtils();
		// The GET response goes to GoodsBrandListDetailCallback, which reaches the activity
		// through this client.
		httpUtils.send(HttpRequest.HttpMethod.GET, requestUrl,
				new GoodsBrandListDetailCallback(this));
	}
}
