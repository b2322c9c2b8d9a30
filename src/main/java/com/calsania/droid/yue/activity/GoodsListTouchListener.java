/*
 * Implements GoodsListActivity's MyOnTouchListener by passing each dispatched touch event to the
 * activity's handleTouch and returning its result.
 */
package com.calsania.droid.yue.activity;

import android.view.MotionEvent;

class GoodsListTouchListener implements GoodsListActivity.MyOnTouchListener{
	final GoodsListActivity activity;
	GoodsListTouchListener(GoodsListActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		return activity.handleTouch(ev);
	}
}
