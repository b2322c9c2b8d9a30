/*
 * Dialog button listener that keeps a reference to the push manager; its click handler has an
 * empty body.
 */
package com.calsania.droid.utils;

import android.content.DialogInterface;

// dialog button click
class TokenDialogClickListener implements DialogInterface.OnClickListener {
	final XinGePushManager manager;
	
	TokenDialogClickListener(XinGePushManager manager) {
		this.manager = manager;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		
	}
}
