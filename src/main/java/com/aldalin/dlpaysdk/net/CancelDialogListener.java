/*
 * Closes the offline prompt from its negative button, then dismisses the HttpsHandler's loading
 * dialog and sets it to null so a later click won't dismiss it again.
 */
package com.aldalin.dlpaysdk.net;

import android.content.DialogInterface;

class CancelDialogListener implements DialogInterface.OnClickListener {

	final HttpsHandler handler;

	CancelDialogListener(HttpsHandler handler) {
		this.handler = handler;
	}

	public void onClick(DialogInterface dialog, int i) {
		dialog.dismiss();
		if (handler.loadingDialog != null) {
			handler.loadingDialog.dismiss();
			handler.loadingDialog = null;
		}
	}

}
