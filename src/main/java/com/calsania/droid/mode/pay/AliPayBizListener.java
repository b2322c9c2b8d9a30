/*
 * Waits for the Alipay account-information request. On success it ends the host's busy state and
 * passes the account data to the work object to start Alipay, together with the price and trade
 * number captured at construction. On failure it ends the busy state and reports an error with
 * code 0.
 */
package com.calsania.droid.mode.pay;

import com.calsania.droid.entity.AliAccountsEntity;
import com.calsania.droid.mode.OnBizListener;

// 获取支付信息监听器
class AliPayBizListener implements OnBizListener {

    final AliPayWork work;
    final int price;
    final String tradeNo;

    /**
     * price and tradeNo are held only so they can be passed on to startAliPay when the account
     * info arrives.
     */
    AliPayBizListener(AliPayWork work, int price, String tradeNo) {
        this.work = work;
        this.price = price;
        this.tradeNo = tradeNo;
    }

    @Override
    public void onBizSuccess(int type, Object entity) {
        if (work.mHostListener != null) {
            work.mHostListener.endWork();
        }
        // The cast has no type check, so the caller must deliver an AliAccountsEntity, and any
        // other type throws ClassCastException here.
        AliAccountsEntity accountEntity = (AliAccountsEntity) entity;
        // 启动支付
        work.startAliPay(accountEntity, price, tradeNo);
    }

    @Override
    public void onBizFailure(int type, String errmsg) {
        if (work.mHostListener != null) {
            work.mHostListener.endWork();
        }
        if (work.mHostListener != null) {
            work.mHostListener.onPayError(0, "启动支付失败!");
        }
    }

    @Override
    public void onBizStatus(int type) {
    }
}
