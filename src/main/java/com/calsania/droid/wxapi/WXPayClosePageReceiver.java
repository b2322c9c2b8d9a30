/*
 * Receiver that WXPayEntryActivity registers for the close-page action. Receiving any intent
 * finishes that activity, and its onDestroy then unregisters this receiver.
 */
package com.calsania.droid.wxapi;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Closes the WeChat pay answer page once the pay work has taken the result.
 */
class WXPayClosePageReceiver extends BroadcastReceiver {

    final WXPayEntryActivity activity;

    WXPayClosePageReceiver(WXPayEntryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        activity.finish();
    }
}
