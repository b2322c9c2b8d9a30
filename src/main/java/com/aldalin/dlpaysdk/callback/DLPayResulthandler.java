/*
 * Main-thread handler that unpacks the {code, message} String array posted by the Alipay and Baidu
 * Wallet paths and passes both parts to dlPayresult, which subclasses implement.
 */
package com.aldalin.dlpaysdk.callback;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * 把支付宝、百度钱包的支付结果从支付线程送回主线程：消息的 obj 为 {结果码, 提示语}
 */
public abstract class DLPayResulthandler extends Handler {

	public DLPayResulthandler() {
		// Binding to the main looper makes dlPayresult run on the UI thread even though the
		// messages are sent from worker threads.
		super(Looper.getMainLooper());
	}

	@Override
	public void handleMessage(Message msg) {
		String[] result = (String[]) msg.obj;
		dlPayresult(result[0], result[1]);
	}

	protected abstract void dlPayresult(String result, String message);
}
