/*
 * Shared by the stand-ins (QQ, Weibo, Umeng share, Heepay): returns an answer to the activity that
 * started the SDK's screen, through its onActivityResult, as that screen does when it closes.
 */
package com.calsania.stubs;

import android.app.Activity;
import android.content.Intent;

import java.lang.reflect.Method;

public class ActivityResult implements Runnable {

    final Activity activity;
    final int requestCode;
    final int resultCode;
    final Intent data;

    public ActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        this.activity = activity;
        this.requestCode = requestCode;
        this.resultCode = resultCode;
        this.data = data;
    }

    @Override
    public void run() {
        try {
            Method m = Activity.class.getDeclaredMethod("onActivityResult", int.class, int.class,
                    Intent.class);
            m.setAccessible(true);
            m.invoke(activity, requestCode, resultCode, data);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
