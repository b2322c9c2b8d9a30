/*
 * Stand-in for the Baidu wallet SDK (PayCallBack): how a payment answers.
 */
package com.baidu.android.pay;

public interface PayCallBack {
    void onPayResult(int stateCode, String payDesc);

    boolean isHideLoadingDialog();
}
