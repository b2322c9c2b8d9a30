/*
 * Runs Runnables that arrive as MESSAGE_ANIMATE messages on the handler's thread; any other
 * message, or one whose obj is not a Runnable, is ignored.
 */
package com.calsania.droid.view;

import android.os.Handler;
import android.os.Message;

/**
 * Runs the frames UISwitchButton.requestAnimationFrame schedules.
 */
class AnimationHandler extends Handler {

	final UISwitchButton button;

	/**
	 * Uses the Looper of the creating thread, so it must be built on a thread that has one, such
	 * as the UI thread.
	 */
	AnimationHandler(UISwitchButton button) {
		this.button = button;
	}

	@Override
	public void handleMessage(Message m) {
		if (m.what == UISwitchButton.MESSAGE_ANIMATE && m.obj instanceof Runnable) {
			((Runnable) m.obj).run();
		}
	}
}
