/*
 * Read-only holder for the order-creation reply. It has no setters or constructor, so its fields
 * are filled only by reflection-based JSON mapping, and any key absent from the reply leaves its
 * getter returning null.
 */
package com.aldalin.dlpaysdk.dao;

/**
 * 下单接口的应答（解密后的 JSON）
 */
public class ApiPayment {

	private String respCode;
	private String respMsg;
	private String cashUrl;
	private String payChannelId;
	private String extra;
	private String orderNo;
	private String channelId;
	private String resultType;
	private String appId;

	public String getRespCode() {
		return respCode;
	}

	public String getRespMsg() {
		return respMsg;
	}

	public String getCashUrl() {
		return cashUrl;
	}

	public String getPayChannelId() {
		return payChannelId;
	}

	public String getExtra() {
		return extra;
	}

	public String getOrderNo() {
		return orderNo;
	}

	public String getChannelId() {
		return channelId;
	}

	public String getResultType() {
		return resultType;
	}

	public String getAppId() {
		return appId;
	}
}
