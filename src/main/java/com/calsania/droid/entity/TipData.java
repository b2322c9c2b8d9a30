/*
 * Serializable pair of strings, a tip type and a number; the number stays text and is never parsed
 * here.
 */
package com.calsania.droid.entity;

public class TipData extends BaseEntity {

	/**
	 * 提示类型
	 */
	private String tipType;
	/**
	 * 新数字
	 */
	private String newNum;

	public String getTipType() {
		return tipType;
	}

	public void setTipType(String tipType) {
		this.tipType = tipType;
	}

	public String getNewNum() {
		return newNum;
	}

	public void setNewNum(String newNum) {
		this.newNum = newNum;
	}

}
