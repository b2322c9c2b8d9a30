package com.calsania.droid.yue.fragment;

import android.view.MotionEvent;

import com.calsania.droid.yue.activity.YueMainActivity;

/**
 * Forwards touch events dispatched by YueMainActivity to the fragment's handleTouch and returns
 * its result unchanged.
 */
class HideTitleTouchListener implements YueMainActivity.MyOnTouchListener {

	final Fragment_hideTitle hideTitleFragment;

	HideTitleTouchListener(Fragment_hideTitle hideTitleFragment) {

		this.hideTitleFragment = hideTitleFragment;

	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {

		return hideTitleFragment.handleTouch(ev);

	}

}
