/*
 * Response wrapper that carries a list of TipData; the list stays null until it is set and does
 * not start out empty.
 */
package com.calsania.droid.entity;

import java.util.List;

/**
 * 提示信息
 */
public class TipDataEntity extends CommonEntity {

	private List<TipData> tipList;

	public List<TipData> getTipList() {
		return tipList;
	}

	public void setTipList(List<TipData> tipList) {
		this.tipList = tipList;
	}

}
