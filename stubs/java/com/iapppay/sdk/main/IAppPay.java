/*
 * Stand-in for the iapppay SDK (IAppPay): no payment service is reached. startPay answers its
 * callback on the main looper, unpaid (the user cancelled), unless a test's own call
 * (answerPaidOnce) makes the next payment answer paid (result code 0).
 */
package com.iapppay.sdk.main;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.iapppay.interfaces.callback.IPayResultCallback;

public class IAppPay {

    static final int PAY_SUCCESS = 0;
    static final int PAY_CANCEL = 4;

    private static boolean nextPaid;

    /** Test knob: the next payment answers paid. */
    public static void answerPaidOnce() {
        nextPaid = true;
    }

    public static void init(Activity activity, String appId) {
    }

    public static void startPay(Activity activity, String params, IPayResultCallback callback) {
        IAppPayAnswer answer = nextPaid
                ? new IAppPayAnswer(callback, PAY_SUCCESS, params, "支付成功")
                : new IAppPayAnswer(callback, PAY_CANCEL, null, "支付取消");
        nextPaid = false;
        new Handler(Looper.getMainLooper()).post(answer);
    }
}
