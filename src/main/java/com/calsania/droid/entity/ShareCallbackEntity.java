/*
 * Wraps one ShareCallback as its data payload, alongside whatever CommonEntity holds.
 */
package com.calsania.droid.entity;

public class ShareCallbackEntity extends CommonEntity {

	private ShareCallback data;

	public ShareCallback getData() {
		return data;
	}

	public void setData(ShareCallback data) {
		this.data = data;
	}

}
