/*
 * Broadcast receiver for a BaseWebFragment that handles two actions: wwaction_login_event reloads
 * the page through webAgent at once, and wwaction_page_refresh calls refresh only while the
 * fragment is not resumed. A null intent, an intent with no action and any other action are
 * ignored.
 */
package com.calsania.droid.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class WebActionReceiver extends BroadcastReceiver {

    final BaseWebFragment fragment;

    WebActionReceiver(BaseWebFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        BaseWebFragment.logger.d("Receive : " + intent);
        if (null == intent || null == intent.getAction())
            return;

        String action = intent.getAction();
        if (action.equals("wwaction_login_event")) {
            fragment.webAgent.loadUrl();
        } else if (action.equals("wwaction_page_refresh")) {
            if (!fragment.isResumed()) {
                fragment.refresh();
            }
        }
    }
}
