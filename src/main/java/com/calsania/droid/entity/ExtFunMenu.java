/*
 * One extra menu entry for the personal center, with id, name, icon and address stored as plain
 * strings.
 */
package com.calsania.droid.entity;

/**
 * 个人中心扩展菜单项
 */
public class ExtFunMenu {

	/**
	 * Protected, so subclasses can read these fields directly; nothing here checks any of them for
	 * null.
	 */
	protected String id;
	protected String name;
	protected String icon;
	protected String url;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

}
