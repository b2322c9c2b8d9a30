/*
 * Closes the push entry page when a broadcast reaches it.
 */
package com.calsania.droid.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * The web page's close button sends wwpush_page_finish; the push entry page then closes too.
 */
class PushFinishReceiver extends BroadcastReceiver {

    final PushCenterActivity activity;

    PushFinishReceiver(PushCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The intent is never inspected, so any broadcast this receiver is registered for closes
        // the page.
        activity.finish();
    }

}
