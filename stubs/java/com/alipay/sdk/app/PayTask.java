/*
 * Stand-in for the Alipay SDK (PayTask). The registry's com.alipay.sdk:alipaysdk-android 15.8.40
 * was tried first: under Robolectric its PayTask cannot pay, since it needs the Alipay app or
 * Alipay's own servers for its web flow, and it only answers resultStatus 4000 ("system busy").
 * So no payment service is reached here: pay answers at once, unpaid (6001, user cancelled),
 * unless a test's own call (answerPaidOnce) makes the next payment answer paid (9000), in the
 * SDK's result format.
 */
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {

    private static boolean nextPaid;

    public PayTask(Activity activity) {
    }

    /** Test knob: the next payment answers paid. */
    public static synchronized void answerPaidOnce() {
        nextPaid = true;
    }

    private static synchronized boolean takePaid() {
        boolean paid = nextPaid;
        nextPaid = false;
        return paid;
    }

    public String pay(String orderInfo, boolean showLoading) {
        if (takePaid()) {
            return "resultStatus={9000};memo={};result={" + orderInfo + "&success=\"true\"}";
        }
        return "resultStatus={6001};memo={用户中途取消};result={}";
    }
}
