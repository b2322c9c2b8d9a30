/*
 * Touch listener that hides the soft keyboard for its activity on every touch it receives, without
 * consuming the event.
 */
package com.calsania.droid.utils;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;

final class HideKeyboardTouchListener implements View.OnTouchListener {
	final Activity activity;

	HideKeyboardTouchListener(Activity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		HideSoftKeyboardUtils.hideSoftKeyboard(activity);
		// Returning false leaves the event unconsumed, so the touched view still handles it
		// normally.
		return false;
	}
}
