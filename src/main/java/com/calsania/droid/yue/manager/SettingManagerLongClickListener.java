package com.calsania.droid.yue.manager;

import android.view.View;

class SettingManagerLongClickListener implements View.OnLongClickListener {

	final WebViewSettingManager manager;

	SettingManagerLongClickListener(WebViewSettingManager manager) {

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
