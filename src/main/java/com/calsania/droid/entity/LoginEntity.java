/*
 * Login state: whether a user is signed in, whether through a third party, and that user's data.
 */
package com.calsania.droid.entity;

/**
 * 登录状态
 */
public class LoginEntity {

	private UserInfo user;
	private boolean isLogin;
	private boolean isThirdLogin;

	public UserInfo getUser() {
		return user;
	}

	public void setUser(UserInfo user) {
		this.user = user;
	}

	/**
	 * Named getIsLogin rather than isLogin, so JavaBeans tools see a property called "isLogin".
	 */
	public boolean getIsLogin() {
		return isLogin;
	}

	public void setIsLogin(boolean isLogin) {
		this.isLogin = isLogin;
	}

	public boolean getIsThirdLogin() {
		return isThirdLogin;
	}

	public void setIsThirdLogin(boolean isThirdLogin) {
		this.isThirdLogin = isThirdLogin;
	}

}
