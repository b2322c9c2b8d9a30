/*
 * Sets the ShowUserInfoActivity window's alpha back to 1.0 when a popup closes, so the window is
 * fully opaque again.
 */
package com.calsania.droid.activity;

import android.view.WindowManager;
import android.widget.PopupWindow;

class UserInfoDismissListener implements PopupWindow.OnDismissListener {
	
	final ShowUserInfoActivity activity;
	
	UserInfoDismissListener(ShowUserInfoActivity activity)
	{
		super();
		this.activity = activity;
	}

	@Override
	public void onDismiss() {
		WindowManager.LayoutParams params = activity.getWindow().getAttributes();
		params.alpha = 1.0f;
		// The changed params take effect only once they are passed back through setAttributes.
		activity.getWindow().setAttributes(params);
	}
}
