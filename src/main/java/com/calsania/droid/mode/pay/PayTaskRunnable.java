/*
 * Runs one Alipay payment on whichever thread executes it. It then posts the SDK's result string
 * to the given Handler, tagged with AliPayManager.SDK_PAY_FLAG, so that the handler's thread
 * processes it.
 */
package com.calsania.droid.mode.pay;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.alipay.sdk.app.PayTask;

final class PayTaskRunnable implements Runnable {

    final Activity activity;
    final String payInfo;
    final Handler handler;

    PayTaskRunnable(Activity activity, String payInfo, Handler handler) {
        this.activity = activity;
        this.payInfo = payInfo;
        this.handler = handler;
    }

    @Override
    public void run() {
        // 构造PayTask 对象
        PayTask alipay = new PayTask(activity);
        // pay blocks until the payment flow ends, so this runnable belongs on a worker thread.
        String result = alipay.pay(payInfo, true);

        Message msg = new Message();
        msg.what = AliPayManager.SDK_PAY_FLAG;
        msg.obj = result;
        handler.sendMessage(msg);
    }
}
