package com.calsania.droid.yue.manager;

import android.view.View;

class SettingsLongClickListener implements View.OnLongClickListener {

	final WebViewSettingsManager manager;

	SettingsLongClickListener(WebViewSettingsManager manager) {

		this.manager = manager;

	}

	/**
	 * Returning true consumes every long press, so the WebView's own long-press handling never
	 * runs.
	 */
	@Override
	public boolean onLongClick(View v) {

		return true;

	}

}
