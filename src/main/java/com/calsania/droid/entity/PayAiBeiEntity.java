/*
 * One payment channel's order: the common result plus an app id and a transaction id.
 */
package com.calsania.droid.entity;

/**
 * 爱贝支付订单
 */
public class PayAiBeiEntity extends CommonEntity {

	private String appid;
	private String transid;

	public String getAppid() {
		return appid;
	}

	public void setAppid(String appid) {
		this.appid = appid;
	}

	public String getTransid() {
		return transid;
	}

	public void setTransid(String transid) {
		this.transid = transid;
	}

}
