/*
 * Positive button of the offline prompt: opens the system settings screen, then dismisses and
 * clears the handler's loading dialog just as the cancel button does.
 */
package com.aldalin.dlpaysdk.net;

import android.content.DialogInterface;
import android.content.Intent;

class SettingsDialogListener implements DialogInterface.OnClickListener {

	final HttpsHandler handler;

	SettingsDialogListener(HttpsHandler handler) {
		this.handler = handler;
	}

	public void onClick(DialogInterface dialog, int i) {
		dialog.dismiss();
		// No FLAG_ACTIVITY_NEW_TASK is added, so handler.ctx has to be an Activity context for
		// startActivity to succeed.
		Intent intent = new Intent("android.settings.SETTINGS");
		handler.ctx.startActivity(intent);

		if (handler.loadingDialog != null) {
			handler.loadingDialog.dismiss();
			handler.loadingDialog = null;
		}
	}

}
