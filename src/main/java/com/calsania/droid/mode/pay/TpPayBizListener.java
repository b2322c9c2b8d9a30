/*
 * Receives the payment-info result for the Tp channel. On success it ends the host's busy state
 * and starts payment when the entity is a PayMtEntity. On failure it ends that state and reports
 * error code 0.
 */
package com.calsania.droid.mode.pay;

import com.calsania.droid.entity.PayMtEntity;
import com.calsania.droid.mode.OnBizListener;

class TpPayBizListener implements OnBizListener {

    final TpPayWork work;

    TpPayBizListener(TpPayWork work) {
        this.work = work;
    }

    @Override
    public void onBizSuccess(int type, Object entity) {
        if (work.mHostListener != null) {
            work.mHostListener.endWork();
        }
        // 获取支付相关信息成功
        if (entity instanceof PayMtEntity) {
            // 启动支付
            work.startTpPay((PayMtEntity) entity);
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
