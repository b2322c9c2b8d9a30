/*
 * Stand-in for the iapppay SDK (IPayResultCallback): how a payment answers.
 */
package com.iapppay.interfaces.callback;

public interface IPayResultCallback {
    void onPayResult(int resultCode, String signValue, String resultInfo);
}
