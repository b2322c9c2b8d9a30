/*
 * Shows one page from a shared list of URLs in a pull-to-refresh WebView, picking the page by the
 * "index" argument. onCreateView inflates the layout, wires the views, hands them and a
 * BrandPagerHandler to WebViewSettingsManager, then loads the page. Pulling reloads the page, and
 * tapping the no-network image loads it again when a connection is present. The web view's client,
 * long-click and back-key listeners are helper classes that each receive this fragment.
 */
package com.calsania.droid.yue.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshWebView;
import com.calsania.droid.R;
import com.calsania.droid.yue.manager.WebViewSettingsManager;
import com.calsania.droid.yue.utils.NetUtils;

import java.util.List;

@SuppressLint("ValidFragment")
public class Fragment_brand_pager extends Fragment implements View.OnClickListener,
		PullToRefreshBase.OnRefreshListener<WebView> {

	RelativeLayout progressLayout;

	PullToRefreshWebView refreshView;

	WebView webView;

	ImageView noNetView;

	private WebViewSettingsManager settingsManager;

	private Handler handler = new BrandPagerHandler(this);

	private int pageIndex;

	private List<String> urls;

	/**
	 * urls is stored as given, while the page to show comes from getArguments, so whoever creates
	 * the fragment must supply both the list and an "index" argument.
	 */
	public Fragment_brand_pager(List<String> urls) {
		this.urls = urls;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_brand_pager, null);
		initViews(view);
		// loadPage runs after initViews because it needs webView; getArguments must not be null,
		// and a missing "index" makes getInt return 0, which loads the first URL.
		loadPage();
		return view;
	}

	private void initViews(View view) {
		progressLayout = (RelativeLayout) view
				.findViewById(R.id.brand_layout_progress);
		refreshView = (PullToRefreshWebView) view
				.findViewById(R.id.pullwebview_brand);
		webView = refreshView.getRefreshableView();
		refreshView.setOnRefreshListener(this);
		noNetView = (ImageView) view.findViewById(R.id.iv_brand_nonet);
		noNetView.setOnClickListener(this);
		// Only shows the no-network image when offline; settings are still applied and the page
		// still loads below.
		if (!NetUtils.isConnect(getActivity())) {
			noNetView.setVisibility(View.VISIBLE);
		}
		settingsManager = new WebViewSettingsManager(webView, refreshView,
				noNetView, progressLayout, getActivity(), true, null, 2,
				handler);
		settingsManager.getWebViewSettings();
		configureWebView();
	}

	private void loadPage() {
		pageIndex = getArguments().getInt("index");
		webView.loadUrl(urls.get(pageIndex));
	}

	@SuppressWarnings("deprecation")
	private void configureWebView() {
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new BrandPagerWebViewClient(this));
		webView.setOnLongClickListener(new BrandPagerLongClickListener(this));
		webView.setOnKeyListener(new BrandPagerBackKeyListener(this));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_brand_nonet:
			if (NetUtils.isConnect(getActivity())) {
				webView.loadUrl(urls.get(pageIndex));
			}
			break;
		}
	}

	@Override
	public void onRefresh(PullToRefreshBase<WebView> refreshView) {
		webView.reload();
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

}
