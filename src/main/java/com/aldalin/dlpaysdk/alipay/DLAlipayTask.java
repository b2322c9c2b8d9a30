/*
 * Runs the Alipay pay call and pulls resultStatus out of the raw result text. It maps that status
 * to one of the StringUtil result codes, then posts {code, memo} to the handler held by the
 * DLAlipay that created this task.
 */
package com.aldalin.dlpaysdk.alipay;

import com.aldalin.dlpaysdk.encryutil.StringUtil;
import com.alipay.sdk.app.PayTask;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 调起支付宝并把 resultStatus 换成结果码：9000 成功，8000/6004 确认中，6001 取消，其余失败
 */
class DLAlipayTask implements Runnable {

	final DLAlipay alipay;
	final String orderInfo;

	DLAlipayTask(DLAlipay alipay, String orderInfo) {
		this.alipay = alipay;
		this.orderInfo = orderInfo;
	}

	@Override
	public void run() {
		String raw = new PayTask(alipay.activity).pay(orderInfo, true);
		String status = field(raw, "resultStatus");
		String result;
		if ("9000".equals(status)) {
			result = StringUtil.RESULT_PAY_SUCCESS;
		} else if ("8000".equals(status) || "6004".equals(status)) {
			result = StringUtil.RESULT_PAY_ING;
		} else if ("6001".equals(status)) {
			result = StringUtil.RESULT_PAY_CANCEL;
		} else {
			result = StringUtil.RESULT_PAY_FAIL;
		}
		// The message has what 0 and obj set to a two-element array, the shape
		// DLPayResulthandler.handleMessage expects: index 0 is the code and index 1 is the memo
		// text.
		alipay.handler.obtainMessage(0, new String[] { result, field(raw, "memo") }).sendToTarget();
	}

	private static String field(String raw, String name) {
		// Finds the first name={...} and returns what is inside the braces; for example,
		// resultStatus={6001};memo={} gives 6001. A missing field or a null raw value gives an
		// empty string, and an empty status falls through to the fail code.
		Matcher m = Pattern.compile(name + "=\\{([^}]*)\\}").matcher(raw == null ? "" : raw);
		return m.find() ? m.group(1) : "";
	}
}
