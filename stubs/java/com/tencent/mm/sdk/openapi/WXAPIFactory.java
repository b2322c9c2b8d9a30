/*
 * Stand-in for the WeChat open SDK (WXAPIFactory, IWXAPI): WeChat is not reached. WeChat counts
 * as installed when the package manager knows com.tencent.mm (a test installs it there); then
 * requests are sent and answered, otherwise sendReq returns false. As with the SDK, an answer
 * starts the app's <package>.wxapi.WXEntryActivity (sign-in) or .wxapi.WXPayEntryActivity
 * (payment), on the main looper, and reaches its IWXAPIEventHandler through handleIntent.
 * A sign-in answers cancelled unless a test's own call (answerSignInOnce) hands the code the
 * next one gives; a payment answers cancelled (unpaid) unless a test's own call
 * (answerPaidOnce) makes the next one paid.
 */
package com.tencent.mm.sdk.openapi;

import android.content.Context;

public class WXAPIFactory {

    static String nextSignInCode;
    static boolean nextPaid;

    private WXAPIFactory() {
    }

    public static IWXAPI createWXAPI(Context context, String appId) {
        return new WXApiImpl(context);
    }

    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        // appId and checkSignature are ignored here; the SDK checks WeChat's signature when
        // checkSignature is true.
        return new WXApiImpl(context);
    }

    /** Test knob: the next sign-in answers ERR_OK with this code. */
    public static void answerSignInOnce(String code) {
        nextSignInCode = code;
    }

    /** Test knob: the next payment answers ERR_OK (paid). */
    public static void answerPaidOnce() {
        nextPaid = true;
    }
}
