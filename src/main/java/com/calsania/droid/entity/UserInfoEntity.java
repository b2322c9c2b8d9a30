/*
 * Pairs a UserInfo with a jump URL and a failure count. failTimes stays a String, so a caller must
 * parse it before comparing it as a number.
 */
package com.calsania.droid.entity;

/**
 * 登陆
 * 
 */
public class UserInfoEntity extends CommonEntity {


	private String failTimes;
	private String jumpUrl;
	private UserInfo user;


	public String getFailTimes() {
		return failTimes;
	}

	public void setFailTimes(String failTimes) {
		this.failTimes = failTimes;
	}

	public String getJumpUrl() {
		return jumpUrl;
	}

	public void setJumpUrl(String jumpUrl) {
		this.jumpUrl = jumpUrl;
	}

	public UserInfo getUser() {
		return user;
	}

	public void setUser(UserInfo user) {
		this.user = user;
	}

}
