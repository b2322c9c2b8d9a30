/*
 * Stand-in for the Umeng share SDK: returns a share to the activity that started it, through
 * its onActivityResult, as a platform's share screen does when it closes.
 */
package com.umeng.socialize;

import android.app.Activity;
import android.content.Intent;

import java.lang.reflect.Method;

class ShareActionResult implements Runnable {

    final Activity activity;
    final int requestCode;
    final int resultCode;

    ShareActionResult(Activity activity, int requestCode, int resultCode) {
        this.activity = activity;
        this.requestCode = requestCode;
        this.resultCode = resultCode;
    }

    @Override
    public void run() {
        try {
            Method m = Activity.class.getDeclaredMethod("onActivityResult", int.class, int.class,
                    Intent.class);
            m.setAccessible(true);
            m.invoke(activity, requestCode, resultCode, null);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
