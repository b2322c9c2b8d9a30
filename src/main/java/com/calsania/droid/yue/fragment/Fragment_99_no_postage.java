/*
 * Tab fragment that shows one fixed product page in a pull-to-refresh WebView. onCreateView builds
 * its view through Fragment_hideTitle, wires the refresh and the no-network image, has
 * WebViewSettingsManager set up the WebView with a NoPostageHandler, and loads URL. The touch
 * listener is registered with YueMainActivity in onActivityCreated and removed in onDestroyView,
 * so the host must be a YueMainActivity.
 */
package com.calsania.droid.yue.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshWebView;
import com.calsania.droid.R;
import com.calsania.droid.yue.activity.YueMainActivity;
import com.calsania.droid.yue.manager.WebViewSettingsManager;
import com.calsania.droid.yue.utils.NetUtils;

/**
 * 99包邮：专题10006的商品页，滑动时隐藏或显示标题栏（Fragment_hideTitle）
 */
public class Fragment_99_no_postage extends Fragment_hideTitle implements View.OnClickListener,
		PullToRefreshBase.OnRefreshListener<WebView> {

	private static final String URL = "http://api.shop.example/mgo/getSubject?subjectid=10006&orderdesc=0";

	private WebView webView;
	ImageView noNetImage;
	private WebViewSettingsManager settingsManager;
	/**
	 * Created together with the fragment, so it already exists when onCreateView passes it to the
	 * settings manager.
	 */
	private Handler handler = new NoPostageHandler(this);
	private YueMainActivity.MyOnTouchListener touchListener;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The layout comes from Fragment_hideTitle, so it must contain the pullwebview_p99,
		// iv_p99_nonet and p99_layout_progress views.
		View view = super.onCreateView(inflater, container, savedInstanceState);
		PullToRefreshWebView refreshView = (PullToRefreshWebView) view.findViewById(R.id.pullwebview_p99);
		refreshView.setOnRefreshListener(this);
		// This is the WebView inside the pull-to-refresh wrapper, and every load goes through it.
		webView = refreshView.getRefreshableView();
		noNetImage = (ImageView) view.findViewById(R.id.iv_p99_nonet);
		noNetImage.setOnClickListener(this);
		if (!NetUtils.isConnect(getActivity())) {
			noNetImage.setVisibility(View.VISIBLE);
		}
		// Configured before the first loadUrl, so the settings and the handler are in place for
		// the first page.
		settingsManager = new WebViewSettingsManager(webView, refreshView, noNetImage,
				(RelativeLayout) view.findViewById(R.id.p99_layout_progress), getActivity(), false,
				null, 1, handler);
		settingsManager.getWebViewSettings();
		webView.loadUrl(URL);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Registered here because the fragment is attached to its activity by this point; since it
		// is removed in onDestroyView, each view lifetime registers it once.
		touchListener = new NoPostageTouchListener(this);
		((YueMainActivity) getActivity()).registerMyOnTouchListener(touchListener);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		((YueMainActivity) getActivity()).unregisterMyOnTouchListener(touchListener);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_p99_nonet:
			// Retries the fixed URL only if a network is now available; otherwise the tap does
			// nothing.
			if (NetUtils.isConnect(getActivity())) {
				webView.loadUrl(URL);
			}
			break;
		}
	}

	@Override
	public void onRefresh(PullToRefreshBase<WebView> refreshView) {
		// Pull-to-refresh reloads the current page, which after navigation may no longer be URL.
		webView.reload();
	}
}
