/*
 * Bundles the account details for automatic login: an int login type, a string for the app's own
 * account and a ThirdAutoAccount object. Each field is a plain getter and setter pair with no
 * checks, so any of them may be left null or 0.
 */
package com.calsania.droid.entity;

/**
 * 自动登录时，需要的帐号信息。
 * 
 */
public class AutoAccountEntity {
	private int loginType;
	private String selfAutoAccount;
	private ThirdAutoAccount thirdAutoAccount;

	public int getLoginType() {
		return loginType;
	}

	public void setLoginType(int loginType) {
		this.loginType = loginType;
	}

	public String getSelfAutoAccount() {
		return selfAutoAccount;
	}

	public void setSelfAutoAccount(String selfAutoAccount) {
		this.selfAutoAccount = selfAutoAccount;
	}

	public ThirdAutoAccount getThirdAutoAccount() {
		return thirdAutoAccount;
	}

	public void setThirdAutoAccount(ThirdAutoAccount thirdAutoAccount) {
		this.thirdAutoAccount = thirdAutoAccount;
	}

}
