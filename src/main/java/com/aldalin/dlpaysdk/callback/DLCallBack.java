/*
 * Receives the final payment outcome as a StringUtil result code plus a message meant for the
 * user.
 */
package com.aldalin.dlpaysdk.callback;

/**
 * 支付结果回调：result 为 StringUtil.RESULT_* 结果码，msg 为提示语
 */
public interface DLCallBack {

	void dlPayResult(String result, String msg);
}
