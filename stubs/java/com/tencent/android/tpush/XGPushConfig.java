/*
 * Stand-in for the Tencent XG push SDK (XGPushConfig): getToken answers the device token that
 * registering gave (kept in the app's preferences), null when the device is not registered.
 */
package com.tencent.android.tpush;

import android.content.Context;

public class XGPushConfig {

    /**
     * Does nothing here, unlike the SDK's debug switch.
     */
    public static void enableDebug(Context context, boolean debug) {
    }

    public static String getToken(Context context) {
        return XGPushManager.prefs(context).getString("token", null);
    }
}
