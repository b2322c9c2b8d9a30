/*
 * Runnable that applies a stored checked value to a UISwitchButton; the switch posts it with a
 * delay once an animation ends.
 */
package com.calsania.droid.view;

class CheckedChangeTask implements Runnable {

	final UISwitchButton button;
	final boolean checked;

	CheckedChangeTask(UISwitchButton button, boolean checked) {
		this.button = button;
		this.checked = checked;
	}

	@Override
	public void run() {
		button.setChecked(checked);
	}
}
