/*
 * Maps the DL pay SDK's string result onto host callbacks: 0 finishes, 1 cancels, and -1 and 2
 * become errors carrying that code.
 */
package com.calsania.droid.mode.pay;

import com.aldalin.dlpaysdk.callback.DLCallBack;
import com.calsania.droid.utils.SafetyHelper;

class TpPayResultCallback implements DLCallBack {

    final TpPayWork work;

    TpPayResultCallback(TpPayWork work) {
        this.work = work;
    }

    @Override
    public void dlPayResult(String result, String msg) {
        if (work.mHostListener != null) {
            // Values other than 0, -1, 1 and 2 match no branch, so the host gets no callback for
            // them.
            int payResult = SafetyHelper.parseInt(result);
            if (payResult == 0) {
                work.mHostListener.onPayFinish();
            } else if (payResult == -1) {
                work.mHostListener.onPayError(payResult, "支付失败:" + msg);
            } else if (payResult == 1) {
                work.mHostListener.onPayCancel();
            } else if (payResult == 2) {
                work.mHostListener.onPayError(payResult, "支付结果确认中");
            }
        }
    }
}
