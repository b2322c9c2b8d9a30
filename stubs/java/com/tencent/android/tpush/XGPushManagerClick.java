/*
 * Stand-in for the Tencent XG push service: starts a clicked notification's activity.
 */
package com.tencent.android.tpush;

import android.content.Context;
import android.content.Intent;

class XGPushManagerClick implements Runnable {

    final Context context;
    final Intent intent;

    XGPushManagerClick(Context context, Intent intent) {
        this.context = context;
        this.intent = intent;
    }

    @Override
    public void run() {
        context.startActivity(intent);
    }
}
