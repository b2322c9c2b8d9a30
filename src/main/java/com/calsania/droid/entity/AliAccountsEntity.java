/*
 * Holds the receiving account for one payment channel and reports whether its required parts are
 * present.
 */
package com.calsania.droid.entity;

import android.text.TextUtils;

/**
 * 支付宝收款帐号
 */
public class AliAccountsEntity {

	private String partner;
	private String seller;
	/**
	 * 商户私钥(PKCS8, Base64)
	 */
	private String rsaPrivate;
	private String notifyUrl;

	public String getPartner() {
		return partner;
	}

	public void setPartner(String partner) {
		this.partner = partner;
	}

	public String getSeller() {
		return seller;
	}

	public void setSeller(String seller) {
		this.seller = seller;
	}

	public String getRsaPrivate() {
		return rsaPrivate;
	}

	public void setRsaPrivate(String rsaPrivate) {
		this.rsaPrivate = rsaPrivate;
	}

	public String getNotifyUrl() {
		return notifyUrl;
	}

	public void setNotifyUrl(String notifyUrl) {
		this.notifyUrl = notifyUrl;
	}

	/**
	 * 没有帐号数据
	 */
	public boolean isEmpty() {
		// True when partner, seller or key is null or empty. notifyUrl is not checked, so an
		// account without it still counts as present. For example, partner "p", seller "s" and a
		// null key give true.
		return TextUtils.isEmpty(partner) || TextUtils.isEmpty(seller)
				|| TextUtils.isEmpty(rsaPrivate);
	}

}
