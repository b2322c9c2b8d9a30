/*
 * Wraps one BillCallback as its data payload, alongside whatever CommonEntity holds.
 */
package com.calsania.droid.entity;

public class BillCallbackEntity extends CommonEntity {

	private BillCallback data;

	public BillCallback getData() {
		return data;
	}

	public void setData(BillCallback data) {
		this.data = data;
	}

}
