/*
 * Stand-in for the WeChat open SDK: starts the app's wxapi activity with WeChat's answer, as
 * WeChat does when it returns to the app.
 */
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;

class WXApiImplStart implements Runnable {

    final Context context;
    final Intent intent;

    WXApiImplStart(Context context, Intent intent) {
        this.context = context;
        this.intent = intent;
    }

    @Override
    public void run() {
        context.startActivity(intent);
    }
}
