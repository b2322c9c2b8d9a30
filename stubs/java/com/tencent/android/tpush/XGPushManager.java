/*
 * Stand-in for the Tencent XG push service (XGPushManager): no push server is reached.
 * registerPush reports success to its callback, on the main looper, with a token made from the
 * device (SHA-1 of its ANDROID_ID and the package name); unregisterPush drops the token.
 * A notification is clicked only when a test's own call (clickNotification) hands one: as with
 * the service, it starts the given activity, whose onActivityStarted then answers the click's
 * custom content once.
 */
package com.tencent.android.tpush;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

import java.security.MessageDigest;

public class XGPushManager {

    private static final String EXTRA_CLICK = "tag.tpush.NOTIFIC";

    static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("tpush.standin", Context.MODE_PRIVATE);
    }

    public static void registerPush(Context context, XGIOperateCallback callback) {
        registerPush(context, null, callback);
    }

    /**
     * The account argument is ignored here, unlike the XG SDK, which binds the device token to
     * that account; the token depends only on the device and package.
     */
    public static void registerPush(Context context, String account, XGIOperateCallback callback) {
        String token;
        try {
            String device = Settings.Secure.getString(context.getContentResolver(),
                    Settings.Secure.ANDROID_ID) + ":" + context.getPackageName();
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-1").digest(device.getBytes("UTF-8"))) {
                hex.append(String.format("%02x", b));
            }
            token = hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        prefs(context).edit().putString("token", token).commit();
        new Handler(Looper.getMainLooper()).post(new XGPushManagerAnswer(callback, token));
    }

    public static void unregisterPush(Context context) {
        prefs(context).edit().remove("token").commit();
    }

    /**
     * Test knob: a notification with this custom content (JSON) is clicked; it starts the
     * activity, on the main looper.
     */
    public static void clickNotification(Context context, Class<? extends Activity> activity,
            String customContent) {
        final Context app = context.getApplicationContext();
        final Intent intent = new Intent(app, activity).putExtra(EXTRA_CLICK, customContent)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        new Handler(Looper.getMainLooper()).post(new XGPushManagerClick(app, intent));
    }

    public static XGPushClickedResult onActivityStarted(Activity activity) {
        Intent intent = activity.getIntent();
        if (intent == null || !intent.hasExtra(EXTRA_CLICK)) {
            return null;
        }
        String content = intent.getStringExtra(EXTRA_CLICK);
        intent.removeExtra(EXTRA_CLICK);
        return new XGPushClickedResult(content);
    }

    public static void onActivityStoped(Activity activity) {
    }
}
