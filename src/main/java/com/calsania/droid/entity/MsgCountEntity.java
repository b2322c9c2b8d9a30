/*
 * Adds an int count to CommonEntity; it reads 0 until set.
 */
package com.calsania.droid.entity;

/**
 * 获取消息未读数实体
 * 
 */
public class MsgCountEntity extends CommonEntity {

	private int newCounts;

	public int getNewCounts() {
		return newCounts;
	}

	public void setNewCounts(int newCounts) {
		this.newCounts = newCounts;
	}

}
