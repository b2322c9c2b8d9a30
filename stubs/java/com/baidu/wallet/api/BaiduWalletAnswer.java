/*
 * Stand-in for the Baidu wallet SDK: tells a payment's callback its state.
 */
package com.baidu.wallet.api;

import com.baidu.android.pay.PayCallBack;

class BaiduWalletAnswer implements Runnable {

    final PayCallBack callback;
    final int stateCode;
    final String payDesc;

    BaiduWalletAnswer(PayCallBack callback, int stateCode, String payDesc) {
        this.callback = callback;
        this.stateCode = stateCode;
        this.payDesc = payDesc;
    }

    @Override
    public void run() {
        callback.onPayResult(stateCode, payDesc);
    }
}
