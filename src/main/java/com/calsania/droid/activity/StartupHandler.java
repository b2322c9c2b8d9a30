/*
 * Polls StartupActivity's UI style sync. Ready or failed opens the main page at once. Idle
 * decrements countdownSeconds and opens the page when it reaches zero; otherwise the handler
 * re-posts itself two seconds later.
 */
package com.calsania.droid.activity;

import android.os.Handler;
import android.os.Message;

class StartupHandler extends Handler {

    final StartupActivity activity;

    StartupHandler(StartupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        int state = activity.uiConfig.getState();

        if (state == StartupActivity.UiConfigSyncer.STATE_READY) {
            activity.goToMainPage();
        } else if (state == StartupActivity.UiConfigSyncer.STATE_FAILED) {
            activity.goToMainPage();
        } else if (state == StartupActivity.UiConfigSyncer.STATE_IDLE) {
            activity.countdownSeconds--;
            if (activity.countdownSeconds <= 0) {
                activity.goToMainPage();
            } else {
                // Re-posting is the only way polling continues, so no message is queued after
                // goToMainPage.
                sendEmptyMessageDelayed(0, 2000);
            }
        }
    }

}
