/*
 * The server's status for list items: the common result plus a row count and the items themselves.
 */
package com.calsania.droid.entity;

import java.util.List;

/**
 * 清单商品状态
 */
public class FavoriteEntity extends CommonEntity {

	/**
	 * Set apart from list and never compared with its size here; list stays null until it is set.
	 */
	private int rows;
	private List<Prize> list;

	public int getRows() {
		return rows;
	}

	public void setRows(int rows) {
		this.rows = rows;
	}

	public List<Prize> getList() {
		return list;
	}

	public void setList(List<Prize> list) {
		this.list = list;
	}

}
