/*
 * Order data for the third-party payment channel: the common result plus app key, item subject and
 * body, amount, merchant order number and notify address.
 */
package com.calsania.droid.entity;

/**
 * 第三方支付订单
 */
public class PayMtEntity extends CommonEntity {

	private String appkey;
	private String subject;
	/**
	 * Kept as a String, so no numeric parsing or unit conversion happens here; the value passes
	 * through exactly as received.
	 */
	private String amount;
	private String body;
	private String mchntOrderNo;
	private String notifyUrl;

	public String getAppkey() {
		return appkey;
	}

	public void setAppkey(String appkey) {
		this.appkey = appkey;
	}

	public String getSubject() {
		return subject;
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}

	public String getAmount() {
		return amount;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public String getBody() {
		return body;
	}

	public void setBody(String body) {
		this.body = body;
	}

	public String getMchntOrderNo() {
		return mchntOrderNo;
	}

	public void setMchntOrderNo(String mchntOrderNo) {
		this.mchntOrderNo = mchntOrderNo;
	}

	public String getNotifyUrl() {
		return notifyUrl;
	}

	public void setNotifyUrl(String notifyUrl) {
		this.notifyUrl = notifyUrl;
	}

}
