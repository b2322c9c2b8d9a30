/*
 * Extends ExtFunMenu with a dirty flag and a way to take id, name, icon and url from another menu.
 */
package com.calsania.droid.entity;

public class FunMenuStoreEntity extends ExtFunMenu {

	private boolean dirty;

	public boolean isDirty() {
		return dirty;
	}

	public void setDirty(boolean dirty) {
		this.dirty = dirty;
	}

	public void copyFromExtMenu(ExtFunMenu menu) {
		// new String(null) throws, so a null field in menu stops the copy there; the exception is
		// printed and swallowed, and fields already assigned keep their new values.
		try {
			this.id = new String(menu.id);
			this.name = new String(menu.name);
			this.icon = new String(menu.icon);
			this.url = new String(menu.url);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
