/*
 * Holds the details of a newer app release: a download address plus a version code and a version
 * name, both kept as strings. Fields are stored as given, with no checks.
 */
package com.calsania.droid.entity;

/**
 * 版本信息
 * 
 */
public class AppVerInfoEntity extends CommonEntity {

	/**
	 * 新版下载地址
	 */
	private String updateUrl;
	/**
	 * app新版-最新版本号
	 */
	private String appVCode;
	/**
	 * app新版-最新版本名
	 */
	private String appVName;

	public String getUpdateUrl() {
		return updateUrl;
	}

	public void setUpdateUrl(String updateUrl) {
		this.updateUrl = updateUrl;
	}

	public String getAppVCode() {
		return appVCode;
	}

	public void setAppVCode(String appVCode) {
		this.appVCode = appVCode;
	}

	public String getAppVName() {
		return appVName;
	}

	public void setAppVName(String appVName) {
		this.appVName = appVName;
	}

}
