/*
 * Stand-in for the Heepay plugin (HeepayPlugin): no payment service is reached. As with the
 * plugin, a payment answers through the activity's onActivityResult with result code 4128 and
 * the extra respCode, on the main looper: "00" (not paid, the user cancelled) unless a test's
 * own call (answerPaidOnce) makes the next payment answer "01" (paid).
 */
package com.heepay.plugin.api;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.calsania.stubs.ActivityResult;

public class HeepayPlugin {

    static final int REQUEST_PAY = 10;
    static final int RESULT_PAY = 4128;

    private static boolean nextPaid;

    /** Test knob: the next payment answers paid. */
    public static void answerPaidOnce() {
        nextPaid = true;
    }

    public static void pay(Activity activity, String payInfo) {
        Intent data = new Intent().putExtra("respCode", nextPaid ? "01" : "00");
        nextPaid = false;
        new Handler(Looper.getMainLooper()).post(
                new ActivityResult(activity, REQUEST_PAY, RESULT_PAY, data));
    }
}
