package com.calsania.droid.view;

import android.os.Handler;
import android.os.Message;

/**
 * Runs the frames UISwitchButton.requestAnimationFrame schedules.
 */
class AnimationHandler extends Handler {

	final UISwitchButton button;

	AnimationHandler(UISwitchButton button) {
		this.button = button;
	}

	@Override
	public void handleMessage(Message m) {
		// 1000 is UISwitchButton's MESSAGE_ANIMATE
		if (m.what == 1000 && m.obj instanceof Runnable) {
			((Runnable) m.obj).run();
		}
	}
}
