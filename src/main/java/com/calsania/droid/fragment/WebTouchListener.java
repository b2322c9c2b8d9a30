/*
 * Stores the raw screen coordinates of every touch in the fragment's touchX and touchY, then
 * returns false so the view still handles the event.
 */
package com.calsania.droid.fragment;

import android.view.MotionEvent;
import android.view.View;

class WebTouchListener implements View.OnTouchListener {
    final BaseWebFragment fragment;
    WebTouchListener(BaseWebFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        fragment.touchX = (int) event.getRawX();
        fragment.touchY = (int) event.getRawY();
        return false;
    }
}
