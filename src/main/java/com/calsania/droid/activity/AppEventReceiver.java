/*
 * Routes two broadcast actions to MainPageActivity methods and ignores any other action.
 */
package com.calsania.droid.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Cart changes update the tab badge. A change made outside the cart tab (type 0, a page's
 * addlist) also reloads the cart list; the cart tab itself sends type 1. A login event updates
 * the badge.
 */
class AppEventReceiver extends BroadcastReceiver {

    final MainPageActivity activity;

    AppEventReceiver(MainPageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if ("wwaction_shopcart_change".equals(action)) {
            activity.updateBadge();
            // A missing type extra defaults to 0, so senders that omit it also trigger the list
            // reload.
            if (intent.getIntExtra("wwshopcart_type", 0) != 1) {
                activity.refreshOrderList();
            }
        } else if ("wwaction_login_event".equals(action)) {
            activity.updateBadge();
        }
    }

}
