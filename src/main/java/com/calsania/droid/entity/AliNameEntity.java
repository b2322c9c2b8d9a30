/*
 * Holds an order's item name (subject) and description (content) for one payment channel.
 */
package com.calsania.droid.entity;

/**
 * 支付宝订单的商品名称和描述
 */
public class AliNameEntity {

	private String subject;
	private String content;

	public String getSubject() {
		return subject;
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

}
