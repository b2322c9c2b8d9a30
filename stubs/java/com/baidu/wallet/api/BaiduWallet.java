/*
 * Stand-in for the Baidu wallet SDK (BaiduWallet): no payment service is reached. doPay answers
 * its callback on the main looper, unpaid (PAY_STATUS_CANCEL, the user cancelled), unless a
 * test's own call (answerPaidOnce) makes the next payment answer paid (PAY_STATUS_SUCCESS).
 */
package com.baidu.wallet.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.baidu.android.pay.PayCallBack;

public class BaiduWallet {

    private static BaiduWallet instance;
    private static boolean nextPaid;

    public static BaiduWallet getInstance() {
        if (instance == null) {
            instance = new BaiduWallet();
        }
        return instance;
    }

    /** Test knob: the next payment answers paid. */
    public static void answerPaidOnce() {
        nextPaid = true;
    }

    public void doPay(Context context, String orderInfo, PayCallBack callback) {
        BaiduWalletAnswer answer = nextPaid
                ? new BaiduWalletAnswer(callback, Constants.PAY_STATUS_SUCCESS, "支付成功")
                : new BaiduWalletAnswer(callback, Constants.PAY_STATUS_CANCEL, "支付取消");
        nextPaid = false;
        new Handler(Looper.getMainLooper()).post(answer);
    }
}
