/*
 * Forwards each touch event from the YueMainActivity.MyOnTouchListener hook to
 * Fragment_99_no_postage.handleTouch and returns its result as the dispatch result.
 */
package com.calsania.droid.yue.fragment;

import android.view.MotionEvent;

import com.calsania.droid.yue.activity.YueMainActivity;

class NoPostageTouchListener implements YueMainActivity.MyOnTouchListener {
    final Fragment_99_no_postage fragment;

    NoPostageTouchListener(Fragment_99_no_postage fragment) {
        this.fragment = fragment;
    }

    public boolean dispatchTouchEvent(MotionEvent event) {
        return fragment.handleTouch(event);
    }
}
