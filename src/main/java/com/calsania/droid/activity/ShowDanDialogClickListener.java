/*
 * Closes ShowDanActivity when any dialog button is clicked, because which is not examined.
 */
package com.calsania.droid.activity;

import android.content.DialogInterface;

class ShowDanDialogClickListener implements DialogInterface.OnClickListener {

	final ShowDanActivity activity;
	
	ShowDanDialogClickListener(ShowDanActivity activity)
	{
		super();
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.finish();
	}

}
