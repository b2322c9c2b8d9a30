/*
 * Answer to a profile update: the common result plus the new avatar address.
 */
package com.calsania.droid.entity;

/**
 * 修改个人资料
 */
public class PersonalEntity extends CommonEntity {

	/**
	 * 新头像地址
	 */
	private String headurl;

	public String getHeadurl() {
		return headurl;
	}

	public void setHeadurl(String headurl) {
		this.headurl = headurl;
	}

}
