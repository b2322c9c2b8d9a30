package com.calsania.droid.yue.manager;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.text.format.DateUtils;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RadioButton;

import com.calsania.droid.R;
import com.calsania.droid.yue.activity.BannerActivity;
import com.calsania.droid.yue.activity.GoodsBrandListActivity;
import com.calsania.droid.yue.activity.MyIntegralRecordActivity;
import com.calsania.droid.yue.utils.NetUtils;

class SettingsWebViewClient extends WebViewClient {

	final WebViewSettingsManager manager;

	SettingsWebViewClient(WebViewSettingsManager manager) {

		this.manager = manager;

	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {

		super.onPageStarted(view, url, favicon);

		// Software layering is applied on every page start from API 11 up; each finish sets the
		// window's hardware-acceleration flag again.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {

			manager.webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);

		}

		if (!NetUtils.isConnect(manager.context)) {

			manager.errorImage.setImageResource(R.drawable.notnet);

			manager.errorImage.setVisibility(View.VISIBLE);

		} else {

			// Started only when connected; onFinish runs once after timeout ms, and onTick does
			// nothing. A timer still running for the previous page is cancelled first.
			if (manager.loadTimer != null) {

				manager.loadTimer.cancel();

			}

			manager.loadTimer = new SettingsTimeoutTimer(
					this, manager.timeout, manager.timeout);

			manager.loadTimer.start();

		}

		if (!manager.refreshView.isRefreshing()) {

			manager.loadingLayout.setVisibility(View.VISIBLE);

		}

	}

	@Override
	public void onReceivedError(WebView view, int errorCode,
			String description, String failingUrl) {

		super.onReceivedError(view, errorCode, description, failingUrl);

		manager.errorImage.setVisibility(View.VISIBLE);

	}

	@Override
	public void onPageFinished(WebView view, String url) {

		super.onPageFinished(view, url);

		((Activity) manager.context).getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
				WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);

		manager.webView.getSettings().setBlockNetworkImage(false);

		if (NetUtils.isConnect(manager.context)) {

			// When connected, the image is reset to the no-network drawable before hiding, so a
			// later onReceivedError shows that drawable.
			manager.errorImage.setImageResource(R.drawable.notnet);
			manager.errorImage.setVisibility(View.GONE);

		}

		manager.loadingLayout.setVisibility(View.GONE);

		if (manager.refreshView.isPullToRefreshOverScrollEnabled()) {

			String label = DateUtils.formatDateTime(manager.context,
					System.currentTimeMillis(),
					DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE
							| DateUtils.FORMAT_ABBREV_ALL);

			manager.refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(
					"上次更新时间：" + "  " + label);

			manager.refreshView.onRefreshComplete();

		}
		
		// Cancelling here stops the timeout's onFinish from running after a finished load.
		if (manager.loadTimer != null) {
			
			manager.loadTimer.cancel();
			
		}

	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {

		// URLs that match no branch, and any mode other than 1 or 2, are swallowed without
		// loading.
		if (manager.mode == 1) {

			if (url.startsWith("mbuy")) {

				manager.requestMbuy(url);

			} else if (url.startsWith("http")) {

				Intent intent = new Intent(manager.context, BannerActivity.class);
				intent.putExtra("url", url);
				manager.context.startActivity(intent);

			} else if (url.startsWith("navi")) {

				String target = url.substring(7);

				if (target.equals("brand")) {

					((RadioButton) ((Activity) manager.context)
							.findViewById(R.id.brand)).setChecked(true);

				} else if (target.equals("jifen")) {

					// Without a user id the jifen link does nothing.
					if (manager.withUserId) {

						Intent intent = new Intent(manager.context,
								MyIntegralRecordActivity.class);

						manager.context.startActivity(intent);

					}

				}

			} else if (url.startsWith("subject")) {

				 String subjectId = url.substring(10);

				// 这里处理99元清单

				 if (subjectId.equals("10006")) {

				 ((RadioButton) ((Activity) manager.context)
				 .findViewById(R.id._99_no_postage)).setChecked(true);

				 } else {

				 manager.getTitle(subjectId);

				 }

			} else if (url.contains("mcat")) {

				String classifyId = url.substring(7);

				manager.getmcat(classifyId);

			}

		} else if (manager.mode == 2) {

			Intent intent = new Intent(manager.context,
					GoodsBrandListActivity.class);
			intent.putExtra("url", url);
			manager.context.startActivity(intent);

		}
		
		return true;
	}

}
