/*
 * Turns the IAppPay SDK's payment result into host callbacks, after logging all three values it
 * receives.
 */
package com.calsania.droid.mode.pay;

import com.iapppay.interfaces.callback.IPayResultCallback;

class PayResultCallback implements IPayResultCallback {

    final AiBeiPayWork work;

    PayResultCallback(AiBeiPayWork work) {
        this.work = work;
    }

    @Override
    public void onPayResult(int resultCode, String signValue, String resultInfo) {
        AiBeiPayWork.logger.d("IAppPay result : " + resultCode
                + ", " + signValue + ", " + resultInfo);
        // Result code 0 counts as success and returns early. Every other code is passed to
        // onPayError unchanged, so the host sees the SDK's own code.
        if (resultCode == 0) {
            if (work.mHostListener != null) {
                work.mHostListener.onPayFinish();
            }
            return;
        }
        if (work.mHostListener != null) {
            work.mHostListener.onPayError(resultCode, "支付未成功");
        }
    }
}
