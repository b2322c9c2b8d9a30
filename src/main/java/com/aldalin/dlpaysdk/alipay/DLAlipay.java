/*
 * Starts an Alipay payment for an order string on a new background thread through DLAlipayTask;
 * the outcome comes back through the handler passed in here.
 */
package com.aldalin.dlpaysdk.alipay;

import android.app.Activity;

import com.aldalin.dlpaysdk.callback.DLPayResulthandler;

/**
 * 支付宝支付：在新线程里调起 PayTask，结果经 DLPayResulthandler 回到主线程
 */
public class DLAlipay {

	final Activity activity;
	final DLPayResulthandler handler;

	public DLAlipay(Activity activity, DLPayResulthandler handler) {
		this.activity = activity;
		this.handler = handler;
	}

	public void aliPay(String orderInfo) {
		new Thread(new DLAlipayTask(this, orderInfo)).start();
	}
}
