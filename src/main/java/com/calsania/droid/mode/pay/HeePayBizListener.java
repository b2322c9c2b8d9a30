/*
 * Handles the result of fetching Hee payment info. On success it ends the host's busy state and,
 * for a PayHeeEntity only, starts the Hee payment. On failure it ends the busy state and asks the
 * host to retry through onPayError with code 0.
 */
package com.calsania.droid.mode.pay;

import com.calsania.droid.entity.PayHeeEntity;
import com.calsania.droid.mode.OnBizListener;

// 获取支付信息监听器
class HeePayBizListener implements OnBizListener {

    final HeePayWork work;

    HeePayBizListener(HeePayWork work) {
        this.work = work;
    }

    @Override
    public void onBizSuccess(int type, Object entity) {
        if (work.mHostListener != null) {
            work.mHostListener.endWork();
        }
        // Other entity types start nothing and send no further callback to the host.
        if (entity instanceof PayHeeEntity) {
            PayHeeEntity payEntity = (PayHeeEntity) entity;
            // 启动支付
            work.startHeePay(payEntity);
        }
    }

    @Override
    public void onBizFailure(int type, String errmsg) {
        if (work.mHostListener != null) {
            work.mHostListener.endWork();
        }
        if (work.mHostListener != null) {
            work.mHostListener.onPayError(0, "支付信息异常,请重试!");
        }
    }

    @Override
    public void onBizStatus(int type) {
    }
}
