/*
 * Result codes and messages shared by the Alipay, Baidu Wallet and WeChat paths. Each numeric code
 * string is paired with the USER_ text of the same meaning.
 */
package com.aldalin.dlpaysdk.encryutil;

/**
 * 支付结果码（回调给接入方，接入方按整数解析）及对应的提示语
 */
public class StringUtil {

	public static final String RESULT_PAY_SUCCESS = "0";
	public static final String RESULT_PAY_FAIL = "-1";
	public static final String RESULT_PAY_CANCEL = "1";
	public static final String RESULT_PAY_ING = "2";

	public static final String USER_PAY_SUCCESS = "支付成功";
	public static final String USER_PAY_FAIL = "支付失败";
	public static final String USER_PAY_CANCEL = "支付取消";
	public static final String USER_PAY_ING = "支付结果确认中";
}
