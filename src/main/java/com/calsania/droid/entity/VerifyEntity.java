/*
 * Carries the same version fields as VerInfoEntity (message, version name, download address, int
 * version code) plus an int reviewed flag. reviewed is an int rather than a boolean, so callers
 * decide which values count as passed; it reads 0 when never set.
 */
package com.calsania.droid.entity;

/**
 * 版本验证数据实体
 * 
 */
public class VerifyEntity extends CommonEntity {
	/**
	 * 是否已经审核通过
	 */
	private int reviewed;
	/**
	 * 提示消息
	 */
	private String msg;
	/**
	 * 新版版本号
	 */
	private String appVer;
	/**
	 * 新版下载地址
	 */
	private String downUrl;
	/**
	 * 检查版本更新-最新版本号
	 */
	private int verCode;

	public int getReviewed() {
		return reviewed;
	}

	public void setReviewed(int reviewed) {
		this.reviewed = reviewed;
	}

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
