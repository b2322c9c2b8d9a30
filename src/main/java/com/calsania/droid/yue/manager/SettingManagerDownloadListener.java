/*
 * Hands every download link that a WebView reports to whatever app handles ACTION_VIEW for that
 * URL, started from the manager's Context.
 */
package com.calsania.droid.yue.manager;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.webkit.DownloadListener;

/**
 * 明细：
 * 网页中的下载链接交给系统（浏览器）打开。
 */
class SettingManagerDownloadListener implements DownloadListener {

	final WebViewSettingManager manager;

	SettingManagerDownloadListener(WebViewSettingManager manager) {

		this.manager = manager;

	}

	@Override
	public void onDownloadStart(String url, String userAgent,
			String contentDisposition, String mimetype, long contentLength) {

		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		try {
			manager.context.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			e.printStackTrace();
		}

	}

}
