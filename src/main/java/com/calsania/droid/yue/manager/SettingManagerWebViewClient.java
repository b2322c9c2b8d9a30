package com.calsania.droid.yue.manager;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.calsania.droid.R;
import com.calsania.droid.yue.utils.NetUtils;

class SettingManagerWebViewClient extends WebViewClient {

	final WebViewSettingManager manager;

	SettingManagerWebViewClient(WebViewSettingManager manager) {

		this.manager = manager;

	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {

		super.onPageStarted(view, url, favicon);

		if (!NetUtils.isConnect(manager.context)) {

			manager.errorImage.setImageResource(R.drawable.notnet);

			manager.errorImage.setVisibility(View.VISIBLE);

		}

		// loading is set true by getWebViewSettings and cleared at the first finish, so the
		// loading layout appears only for the first page.
		if (manager.loading) {

			manager.loadingLayout.setVisibility(View.VISIBLE);

		}

	}

	@Override
	public void onReceivedError(WebView view, int errorCode,
			String description, String failingUrl) {

		super.onReceivedError(view, errorCode, description, failingUrl);

		// Any load error shows the error image with whatever drawable it already holds.
		manager.errorImage.setVisibility(View.VISIBLE);

	}

	@Override
	public void onPageFinished(WebView view, String url) {

		super.onPageFinished(view, url);

		// The error image is hidden only if a connection exists when the page finishes.
		if (NetUtils.isConnect(manager.context)) {

			manager.errorImage.setVisibility(View.GONE);

		}

		manager.loading = false;

		manager.loadingLayout.setVisibility(View.GONE);

	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {

			if (url.startsWith("mbuy")) {

				manager.requestMbuy(url);

			} else {

				view.loadUrl(url);

			}

		return true;
	}

}
