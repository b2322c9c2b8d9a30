/*
 * Handler bound to a MineFragment that acts only on what 1 and reads a count from arg1. A positive
 * count shows the celebration dialog, and every such message updates the badge, including a count
 * of zero.
 */
package com.calsania.droid.fragment;

import android.os.Handler;
import android.os.Message;

class MineMessageHandler extends Handler {
    final MineFragment fragment;
    MineMessageHandler(MineFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                final int number = msg.arg1;
                if (number > 0) {
                    fragment.showCelebrationDialog();
                }
                fragment.updateZhongjiangBadge(number);
                break;
        }
    }
}
