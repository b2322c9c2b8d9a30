/*
 * Holds the address of the splash-screen image.
 */
package com.calsania.droid.entity;

/**
 * 闪屏
 */
public class AppSplashEntity {

	/**
	 * 闪屏图片地址
	 */
	private String url;

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

}
