/*
 * Handles the result of the AiBei order-information request. On success it ends the host's busy
 * state and passes a PayAiBeiEntity to the work object to launch payment. On failure it ends that
 * state and reports an error with code 0.
 */
package com.calsania.droid.mode.pay;

import com.calsania.droid.entity.PayAiBeiEntity;
import com.calsania.droid.mode.OnBizListener;

class AiBeiPayBizListener implements OnBizListener {

    final AiBeiPayWork work;

    AiBeiPayBizListener(AiBeiPayWork work) {
        this.work = work;
    }

    @Override
    public void onBizSuccess(int type, Object entity) {
        if (work.mHostListener != null) {
            work.mHostListener.endWork();
        }
        // Any other entity type is dropped, so the host gets neither a finish nor an error
        // callback.
        if (entity instanceof PayAiBeiEntity) {
            // 启动支付
            work.startAiBeiPay((PayAiBeiEntity) entity);
        }
    }

    @Override
    public void onBizFailure(int type, String errmsg) {
        if (work.mHostListener != null) {
            work.mHostListener.endWork();
        }
        if (work.mHostListener != null) {
            work.mHostListener.onPayError(0, "支付未成功");
        }
    }

    @Override
    public void onBizStatus(int type) {
    }
}
