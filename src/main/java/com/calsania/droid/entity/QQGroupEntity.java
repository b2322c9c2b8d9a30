/*
 * Holds the one key string that is used to join a QQ group.
 */
package com.calsania.droid.entity;

/**
 * QQ群
 */
public class QQGroupEntity {

	/**
	 * 一键加群的key
	 */
	private String key;

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

}
