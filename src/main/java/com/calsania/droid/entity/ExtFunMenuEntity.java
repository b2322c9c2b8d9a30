/*
 * Carries a list of ExtFunMenu items as data; the setter keeps the given list reference, not a
 * copy.
 */
package com.calsania.droid.entity;

import java.util.List;

public class ExtFunMenuEntity extends CommonEntity {

	private List<ExtFunMenu> data;

	public List<ExtFunMenu> getData() {
		return data;
	}

	public void setData(List<ExtFunMenu> menuList) {
		this.data = menuList;
	}

}
