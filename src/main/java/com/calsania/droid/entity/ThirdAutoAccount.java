/*
 * Third-party account details kept for automatic sign-in: the platform's uid, the token pair,
 * avatar and nickname, and which platform issued them.
 */
package com.calsania.droid.entity;

/**
 * 第三方帐号自动登录信息
 */
public class ThirdAutoAccount {

	/**
	 * 第三方uid
	 */
	private String userName;
	/**
	 * The access and refresh tokens are stored exactly as given; nothing here checks or refreshes
	 * them.
	 */
	private String accessToken;
	private String headurl;
	private String nickname;
	private String refreshToken;
	/**
	 * 1 QQ, 2 微信, 3 新浪
	 */
	private int thirdPartyType;

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getAccessToken() {
		return accessToken;
	}

	public void setAccessToken(String accessToken) {
		this.accessToken = accessToken;
	}

	public String getHeadurl() {
		return headurl;
	}

	public void setHeadurl(String headurl) {
		this.headurl = headurl;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getRefreshToken() {
		return refreshToken;
	}

	public void setRefreshToken(String refreshToken) {
		this.refreshToken = refreshToken;
	}

	public int getThirdPartyType() {
		return thirdPartyType;
	}

	/**
	 * Any int is accepted. An unset field reads 0, which matches none of the listed platforms.
	 */
	public void setThirdPartyType(int thirdPartyType) {
		this.thirdPartyType = thirdPartyType;
	}

}
