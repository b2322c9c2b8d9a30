/*
 * Main-thread handler that turns a posted WeChat result into a WXPayresult call: a non-null obj is
 * passed as text tagged "weixin", and a null obj as two empty strings.
 */
package com.aldalin.dlpaysdk.callback;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * 微信支付结果：消息的 obj 为微信链接或支付状态；没有结果时按失败处理
 */
public abstract class WXPayResulthandler extends Handler {

	public WXPayResulthandler() {
		super(Looper.getMainLooper());
	}

	@Override
	public void handleMessage(Message msg) {
		// A NumberFormatException thrown inside the subclass's WXPayresult is caught and logged
		// here, so the page stays as it is.
		try {
			if (msg.obj != null) {
				WXPayresult(msg.obj.toString(), "weixin");
			} else {
				WXPayresult("", "");
			}
		} catch (NumberFormatException e) {
			// 非数字的支付状态：不回调，页面保持
			e.printStackTrace();
		}
	}

	protected abstract void WXPayresult(String result, String wxresultType);
}
