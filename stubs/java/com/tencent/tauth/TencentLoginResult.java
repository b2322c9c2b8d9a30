/*
 * Stand-in for the Tencent QQ open SDK: returns a sign-in to the activity that started it,
 * through its onActivityResult, as QQ's sign-in screen does when it closes.
 */
package com.tencent.tauth;

import android.app.Activity;
import android.content.Intent;

import java.lang.reflect.Method;

class TencentLoginResult implements Runnable {

    final Activity activity;
    final int requestCode;
    final int resultCode;
    final Intent data;

    TencentLoginResult(Activity activity, int requestCode, int resultCode, Intent data) {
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
