/*
 * Handles the negative button of the download progress dialog. It dismisses the progress dialog,
 * then cancels and clears the owning dialog's download engine if one is running.
 */
package com.calsania.droid.view;

import android.content.DialogInterface;

class CancelDownloadListener implements DialogInterface.OnClickListener {
	
	final UpdateAppDialog dialog;
	
	CancelDownloadListener(UpdateAppDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		switch (which) {
		case DialogInterface.BUTTON_NEGATIVE:
			this.dialog.dismissProgress();
			if (this.dialog.downloadEngine != null) {
				this.dialog.downloadEngine.cancel();
				this.dialog.downloadEngine = null;
			}
		}
	}
}
