/*
 * Handles the WeChat pay order request. On success it ends the host's busy state, shows a short
 * toast and tries to launch WeChat Pay with the PayWxEntity. On failure it ends the busy state and
 * reports a launch error.
 */
package com.calsania.droid.mode.pay;

import android.widget.Toast;

import com.calsania.droid.entity.PayWxEntity;
import com.calsania.droid.mode.OnBizListener;
import com.calsania.droid.utils.ToastUtils;

class WxPayBizListener implements OnBizListener {

    final WxPayWork work;

    WxPayBizListener(WxPayWork work) {
        this.work = work;
    }

    @Override
    public void onBizSuccess(int type, Object entity) {
        if (work.mHostListener != null) {
            work.mHostListener.endWork();
        }
        if (entity instanceof PayWxEntity) {
            PayWxEntity wxEntity = (PayWxEntity) entity;
            ToastUtils.showToast(work.mContext, "请稍候,正在调起微信支付...",
                    Toast.LENGTH_SHORT);
            // The result receiver is registered only when startWxPay returns true. If the launch
            // fails, no receiver is registered and the host gets onPayError with code 0 instead.
            if (work.startWxPay(wxEntity)) {
                work.registerResultReceiver();
            } else {
                if (work.mHostListener != null) {
                    work.mHostListener.onPayError(0, "启动支付失败");
                }
            }
        }
    }

    @Override
    public void onBizFailure(int type, String errmsg) {
        if (work.mHostListener != null) {
            work.mHostListener.endWork();
        }
        if (work.mHostListener != null) {
            work.mHostListener.onPayError(0, "启动支付失败");
        }
    }

    @Override
    public void onBizStatus(int type) {
    }
}
