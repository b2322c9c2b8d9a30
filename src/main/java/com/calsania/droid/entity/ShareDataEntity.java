/*
 * Response wrapper that carries one ShareData on top of the CommonEntity fields.
 */
package com.calsania.droid.entity;

/**
 * 获取分享内容
 */
public class ShareDataEntity extends CommonEntity {

	private ShareData data;

	public ShareData getData() {
		return data;
	}

	public void setData(ShareData data) {
		this.data = data;
	}

}
