/*
 * A what 0 message, which PrizeAnimationListener sends once the running count falls to zero,
 * removes every child of the PrizeAnimation's container; any exception from that removal is
 * swallowed.
 */
package com.calsania.droid.fragment;

import android.os.Handler;
import android.os.Message;

class PrizeAnimationHandler extends Handler {
    final BaseWebFragment.PrizeAnimation animation;
    PrizeAnimationHandler(BaseWebFragment.PrizeAnimation animation) {
        this.animation = animation;
    }
    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                try {
                    animation.container.removeAllViews();
                } catch (Exception e) {
                }
                break;
        }
    }
}
