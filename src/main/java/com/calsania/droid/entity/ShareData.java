/*
 * Share content that ShareDataListener hands to BizShareWork.shareWith. It holds the title, text,
 * link and icon, which platforms may be used, and whether the server is told when the share ends.
 */
package com.calsania.droid.entity;

/**
 * 分享内容
 */
public class ShareData {

	/**
	 * No field has a default beyond Java's own: strings start as null, and callback starts at 0,
	 * so an unset callback means the server gets no notice.
	 */
	private String title;
	private String content;
	private String url;
	private String icon;
	/**
	 * 可分享的平台，如 "1,2,5"
	 */
	private String platform;
	/**
	 * 1: 分享结束后通知服务器
	 */
	private int callback;
	/**
	 * Kept as a plain string next to callback and passed along with the rest of the share content.
	 */
	private String callbackParameter;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public String getPlatform() {
		return platform;
	}

	public void setPlatform(String platform) {
		this.platform = platform;
	}

	public int getCallback() {
		return callback;
	}

	public void setCallback(int callback) {
		this.callback = callback;
	}

	public String getCallbackParameter() {
		return callbackParameter;
	}

	public void setCallbackParameter(String callbackParameter) {
		this.callbackParameter = callbackParameter;
	}

}
