/*
 * Passes an order string to the Baidu Wallet SDK's doPay together with a DLpayBFBCallBack, which
 * maps the answer and posts it to the handler kept here alongside the activity.
 */
package com.aldalin.dlpaysdk.bfb;

import android.app.Activity;

import com.aldalin.dlpaysdk.callback.DLPayResulthandler;
import com.baidu.wallet.api.BaiduWallet;

/**
 * 百度钱包支付，结果经 DLPayResulthandler 回到主线程
 */
public class DLpayBFB {

	final Activity activity;
	final DLPayResulthandler handler;

	public DLpayBFB(Activity activity, DLPayResulthandler handler) {
		this.activity = activity;
		this.handler = handler;
	}

	public void BFBPay(String orderInfo) {
		BaiduWallet.getInstance().doPay(activity, orderInfo, new DLpayBFBCallBack(this));
	}
}
