/*
 * Opens the system settings screen and then finishes the Activity held by DemoHttp, leaving the
 * user in settings.
 */
package com.aldalin.dlpaysdk.net;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

class SettingsFinishListener implements DialogInterface.OnClickListener {
	final DemoHttp http;

	SettingsFinishListener(DemoHttp http) {
		this.http = http;
	}

	public void onClick(DialogInterface dialog, int i) {
		dialog.dismiss();
		Intent intent = new Intent("android.settings.SETTINGS");
		// http.ctx must be an Activity: settings is started without a new-task flag, and ctx is
		// then cast to Activity so it can be finished.
		http.ctx.startActivity(intent);
		((Activity) http.ctx).finish();
	}

}
