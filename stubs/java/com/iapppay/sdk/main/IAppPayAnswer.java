/*
 * Stand-in for the iapppay SDK: tells a payment's callback its result.
 */
package com.iapppay.sdk.main;

import com.iapppay.interfaces.callback.IPayResultCallback;

class IAppPayAnswer implements Runnable {

    final IPayResultCallback callback;
    final int resultCode;
    final String signValue;
    final String resultInfo;

    IAppPayAnswer(IPayResultCallback callback, int resultCode, String signValue,
            String resultInfo) {
        this.callback = callback;
        this.resultCode = resultCode;
        this.signValue = signValue;
        this.resultInfo = resultInfo;
    }

    @Override
    public void run() {
        callback.onPayResult(resultCode, signValue, resultInfo);
    }
}
