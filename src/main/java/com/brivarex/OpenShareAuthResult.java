/*
 * Serializable holder for what a sign-in returns: user id, display name, avatar URL, access token
 * and refresh token. Each platform fills the fields it gets and hands the object to
 * OpenShareListener.onComplete.
 */
package com.brivarex;

import java.io.Serializable;

public class OpenShareAuthResult implements Serializable {

	private String headurl;
	private String screen_name;
	private String uid;
	private String access_token;
	private String refresh_token;

	/**
	 * The no-argument constructor leaves every field null; callers fill them through the setters.
	 */
	public OpenShareAuthResult() {}



	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getScreen_name() {
		return screen_name;
	}

	public void setScreen_name(String screen_name) {
		this.screen_name = screen_name;
	}

	public String getHeadurl() {
		return headurl;
	}

	public void setHeadurl(String headurl) {
		this.headurl = headurl;
	}

	public String getAccess_token() {
		return access_token;
	}

	public void setAccess_token(String access_token) {
		this.access_token = access_token;
	}

	public String getRefresh_token() {
		return refresh_token;
	}

	public void setRefresh_token(String refresh_token) {
		this.refresh_token = refresh_token;
	}
}
