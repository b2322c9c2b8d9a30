/*
 * Stand-in for the Umeng analytics SDK (MobclickAgent): the statistics service is not rebuilt.
 * Every call answers nothing and keeps nothing.
 */
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {

    public static void onEvent(Context context, String eventId) {
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }
}
