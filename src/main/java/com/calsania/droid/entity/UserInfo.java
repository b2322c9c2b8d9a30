/*
 * User profile as returned after login: the login credential, ids, nickname, avatar, balance and
 * score totals.
 */
package com.calsania.droid.entity;

/**
 * 用户信息
 */
public class UserInfo {

	/**
	 * 登录凭证
	 */
	private String idCode;
	private String userName;
	private String userId;
	private String nickname;
	/**
	 * 头像地址
	 */
	private String headurl;
	/**
	 * 余额
	 */
	private String remain;
	/**
	 * 剩余积分
	 */
	private int remainScore;
	/**
	 * 总积分
	 */
	private int totalScore;
	/**
	 * devEarn is a plain int like the two score fields, and nothing in this class links it to
	 * them.
	 */
	private int devEarn;

	public String getIdCode() {
		return idCode;
	}

	public void setIdCode(String idCode) {
		this.idCode = idCode;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getHeadurl() {
		return headurl;
	}

	public void setHeadurl(String headurl) {
		this.headurl = headurl;
	}

	/**
	 * The balance stays as the text that was received; any arithmetic needs a parse first, and
	 * this class does none.
	 */
	public String getRemain() {
		return remain;
	}

	public void setRemain(String remain) {
		this.remain = remain;
	}

	public int getRemainScore() {
		return remainScore;
	}

	/**
	 * remainScore and totalScore are set independently; nothing here keeps remainScore at or below
	 * totalScore.
	 */
	public void setRemainScore(int remainScore) {
		this.remainScore = remainScore;
	}

	public int getTotalScore() {
		return totalScore;
	}

	public void setTotalScore(int totalScore) {
		this.totalScore = totalScore;
	}

	public int getDevEarn() {
		return devEarn;
	}

	public void setDevEarn(int devEarn) {
		this.devEarn = devEarn;
	}

}
