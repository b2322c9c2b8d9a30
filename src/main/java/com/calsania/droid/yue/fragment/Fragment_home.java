/*
 * Home tab that shows the main page in a pull-to-refresh WebView, with a search button and a
 * no-network image. initViews wires the views, shows the no-network image when offline, configures
 * the web view through WebViewSettingsManager with the value 1 and a HomeMessageHandler, then
 * loads the main page. onResume builds and applies a new settings manager each time the fragment
 * resumes. Pulling reloads the current page, and tapping the no-network image reloads the main
 * page only when a connection exists.
 */
package com.calsania.droid.yue.fragment;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshWebView;
import com.calsania.droid.R;
import com.calsania.droid.yue.activity.Activity_search;
import com.calsania.droid.yue.manager.WebViewSettingsManager;
import com.calsania.droid.yue.utils.NetUtils;

/**
 * 主页面
 */
@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class Fragment_home extends Fragment implements View.OnClickListener,
		PullToRefreshBase.OnRefreshListener<WebView> {

	private WebView webView;
	private PullToRefreshWebView refreshView;
	/**
	 * needLogin and userId are never assigned here, so the manager always receives false and
	 * null.
	 */
	private boolean needLogin;
	private WebViewSettingsManager settingsManager;
	private RelativeLayout progressLayout;
	ImageView noNetView;
	private ImageView noDataView;
	private ImageButton searchButton;
	public String url;
	private String titleText;
	private int pageType;
	private long lastRefreshTime;
	private String userId;
	private String firstParam, secondParam;
	private int pageCount;

	/**
	 * Created with the fragment and passed to every WebViewSettingsManager this fragment builds.
	 */
	private Handler handler = new HomeMessageHandler(this);

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_home, null);
		initViews(view);
		return view;
	}

	/**
	 * 设置控制view的listener
	 * 
	 * @param view
	 */
	private void initViews(View view) {
		searchButton = (ImageButton) view.findViewById(R.id.home_search_button);
		searchButton.setOnClickListener(this);
		refreshView = (PullToRefreshWebView) view
				.findViewById(R.id.pullwebview_home);
		webView = refreshView.getRefreshableView();
		refreshView.setOnRefreshListener(this);
		noNetView = (ImageView) view.findViewById(R.id.iv_home_nonet);
		noDataView = (ImageView) view.findViewById(R.id.iv_home_no_date);
		noNetView.setOnClickListener(this);
		progressLayout = (RelativeLayout) view
				.findViewById(R.id.home_layout_progress);
		// This check only shows the image; the settings and the main-page load below run either
		// way.
		if (!NetUtils.isConnect(getActivity())) {
			noNetView.setVisibility(View.VISIBLE);
		}
		settingsManager = new WebViewSettingsManager(webView, refreshView,
				noNetView, progressLayout, getActivity(), needLogin, userId, 1,
				handler);
		settingsManager.getWebViewSettings();
		// Loaded once when the view is created; later resumes reapply settings but do not reload.
		webView.loadUrl("http://api.mall.example/mgo/mainPage");
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}



	@SuppressWarnings("deprecation")
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.home_search_button:
			startActivity(new Intent(getActivity(), Activity_search.class));
			break;
		case R.id.iv_home_nonet:// 无网络
			// Without a connection the tap does nothing.
			if (NetUtils.isConnect(getActivity()))
				webView.loadUrl("http://api.mall.example/mgo/mainPage");
			break;
		default:
			break;
		}
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onResume() {
		super.onResume();
        // Runs on every resume, including the first one right after onCreateView, so the web view
        // is reconfigured with the same arguments each time and the manager built in initViews is
        // replaced.
        settingsManager = new WebViewSettingsManager(webView, refreshView,
                noNetView, progressLayout, getActivity(), needLogin, userId, 1,
                handler);
        settingsManager.getWebViewSettings();
	}

	@Override
	public void onRefresh(PullToRefreshBase<WebView> refreshView) {
		// Reloads whatever page the web view currently shows, which can differ from the main page
		// after in-page navigation.
		webView.reload();
	}
}
