package com.calsania.droid.yue.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.text.format.DateUtils;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.calsania.droid.yue.activity.GoodsBrandListActivity;
import com.calsania.droid.yue.utils.NetUtils;

class BrandPagerWebViewClient extends WebViewClient {

	final Fragment_brand_pager brandPager;

	BrandPagerWebViewClient(Fragment_brand_pager brandPager) {

		this.brandPager = brandPager;

	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {

		Intent intent = new Intent(brandPager.getActivity(),
				GoodsBrandListActivity.class);
		intent.putExtra("url", url);
		brandPager.startActivity(intent);

		// Returning true stops the web view from loading the URL itself; the new screen gets it as
		// the "url" extra.
		return true;
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {

		super.onPageStarted(view, url, favicon);

		// The progress overlay is shown only when the load was not started by a running
		// pull-to-refresh.
		if (!brandPager.refreshView.isRefreshing()) {

			brandPager.progressLayout.setVisibility(View.VISIBLE);

		}

	}

	@Override
	public void onPageFinished(WebView view, String url) {

		super.onPageFinished(view, url);

		// The no-network image is hidden only if a connection exists when the page finishes;
		// otherwise it stays as it was.
		if (NetUtils.isConnect(brandPager.getActivity())) {

			brandPager.noNetView.setVisibility(View.GONE);

		}

		brandPager.progressLayout.setVisibility(View.GONE);

		if (brandPager.refreshView.isRefreshing()) {

			brandPager.refreshView.onRefreshComplete();

		}

		// When over-scroll refresh is enabled, the last-updated label is set to the current
		// abbreviated date and time, and refresh is marked complete again.
		if (brandPager.refreshView.isPullToRefreshOverScrollEnabled()) {

			String label = DateUtils.formatDateTime(brandPager.getActivity(),
					System.currentTimeMillis(),
					DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE
							| DateUtils.FORMAT_ABBREV_ALL);

			brandPager.refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(
					"上次更新时间：  " + label);

			brandPager.refreshView.onRefreshComplete();

		}

	}

}
