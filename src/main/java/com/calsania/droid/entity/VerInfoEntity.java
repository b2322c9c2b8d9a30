/*
 * Version check result: an int version code for numeric comparison, a display version name, a
 * message and a download address. Unlike AppVerInfoEntity, the code here is an int, so it reads 0
 * when never set.
 */
package com.calsania.droid.entity;

/**
 * 版本信息
 * 
 */
public class VerInfoEntity extends CommonEntity {

	/**
	 * app新版-最新版本号
	 */
	private int verCode;
	/**
	 * app新版-最新版本名
	 */
	private String appVer;
	/**
	 * 提示消息
	 */
	private String msg;
	/**
	 * 下载地址
	 */
	private String downUrl;

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public String getAppVer() {
		return appVer;
	}

	public void setAppVer(String appVer) {
		this.appVer = appVer;
	}

	public String getDownUrl() {
		return downUrl;
	}

	public void setDownUrl(String downUrl) {
		this.downUrl = downUrl;
	}

	public int getVerCode() {
		return verCode;
	}

	public void setVerCode(int verCode) {
		this.verCode = verCode;
	}

}
