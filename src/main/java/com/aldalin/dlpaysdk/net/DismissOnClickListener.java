/*
 * Dialog button handler that only dismisses its dialog; the DemoHttp reference it gets is just
 * stored.
 */
package com.aldalin.dlpaysdk.net;

import android.content.DialogInterface;

class DismissOnClickListener implements DialogInterface.OnClickListener {

	final DemoHttp http;

	DismissOnClickListener(DemoHttp http) {
		this.http = http;
	}

	public void onClick(DialogInterface dialog, int i) {
		dialog.dismiss();
	}

}
