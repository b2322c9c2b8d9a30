/*
 * Server reply after a share, read by WebShareListener.onShareFinish: it opens url when non-empty,
 * shows tip as a toast, and closes the page only when close is 1.
 */
package com.calsania.droid.entity;

/**
 * 分享结束后服务器的回复
 */
public class ShareCallback {

	/**
	 * 跳转下一页
	 */
	private String url;
	/**
	 * 1: 关闭当前页
	 */
	private int close;
	/**
	 * 提示
	 */
	private String tip;

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public int getClose() {
		return close;
	}

	public void setClose(int close) {
		this.close = close;
	}

	public String getTip() {
		return tip;
	}

	public void setTip(String tip) {
		this.tip = tip;
	}

}
