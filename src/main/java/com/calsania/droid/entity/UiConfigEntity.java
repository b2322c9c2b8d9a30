/*
 * Describes a UI configuration tree: a UcEntity holds a revision id, a validity flag, a title bar
 * style and a nav bar whose tabs are UcTabButton entries, with every colour and icon kept as a
 * string. All four nested types are Cloneable and clone chains down the tree: UcEntity clones its
 * title bar and nav, and the nav rebuilds its tab list from cloned buttons. A clone can therefore
 * be edited without touching the original's nested objects, while the immutable strings stay
 * shared.
 */
package com.calsania.droid.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * 个人中心UI配置数据
 * 
 */
public class UiConfigEntity {

	/**
	 * Tab type strings in the same text form as a UcTabButton's type field.
	 */
	public static final String TAB_TYPE_CENTER = "center";
	public static final String TAB_TYPE_ORDER = "orderlist";

	/**
	 * Uc Tab 配置。
	 */
	public static class UcEntity extends CommonEntity implements Cloneable {

		private int reviseId;
		private UcTitleBar titleBar;
		private UcNav nav;
		/**
		 * Defaults to false; BaseWebFragment styles its title panel from the shared config only
		 * when isValid returns true.
		 */
		private boolean valid;

		public int getReviseId() {
			return reviseId;
		}

		public void setReviseId(int reviseId) {
			this.reviseId = reviseId;
		}

		public UcTitleBar getTitleBar() {
			return titleBar;
		}

		public void setTitleBar(UcTitleBar titleBar) {
			this.titleBar = titleBar;
		}

		public UcNav getNav() {
			return nav;
		}

		public void setNav(UcNav nav) {
			this.nav = nav;
		}

		public boolean isValid() {
			return valid;
		}

		public void setValid(boolean valid) {
			this.valid = valid;
		}

		/**
		 * super.clone copies reviseId, valid and every inherited field as they are, then titleBar
		 * and nav are swapped for their own clones. Both must be non-null: a null one throws
		 * NullPointerException, which the catch does not handle. On CloneNotSupportedException the
		 * trace is printed and null is returned.
		 */
		@Override
		public UcEntity clone() {
			UcEntity o = null;
			try {
				o = (UcEntity) super.clone();
				o.titleBar = titleBar.clone();
				o.nav = nav.clone();
			} catch (CloneNotSupportedException e) {
				e.printStackTrace();
			}
			return o;
		}

	}

	/**
	 * 标题栏配置
	 * 
	 */
	public static class UcTitleBar implements Cloneable {
		/**
		 * Colour text; BaseWebFragment turns bgColor and textColor into colours with
		 * SafetyHelper.parseColor.
		 */
		private String bgColor;
		private String textColor;
		private String backIcon;
		private String closeIcon;

		public String getBgColor() {
			return bgColor;
		}

		public void setBgColor(String bgColor) {
			this.bgColor = bgColor;
		}

		public String getTextColor() {
			return textColor;
		}

		public void setTextColor(String textColor) {
			this.textColor = textColor;
		}

		public String getBackIcon() {
			return backIcon;
		}

		public void setBackIcon(String backIcon) {
			this.backIcon = backIcon;
		}

		public String getCloseIcon() {
			return closeIcon;
		}

		public void setCloseIcon(String closeIcon) {
			this.closeIcon = closeIcon;
		}

		/**
		 * The shallow copy is already independent because all four fields are immutable Strings;
		 * null is returned only if CloneNotSupportedException is caught.
		 */
		@Override
		public UcTitleBar clone() {
			UcTitleBar o = null;
			try {
				o = (UcTitleBar) super.clone();
			} catch (CloneNotSupportedException e) {
				e.printStackTrace();
			}
			return o;
		}
	}

	/**
	 * 导航栏配置
	 * 
	 */
	public static class UcNav implements Cloneable {
		private String bgColor;
		private String textFocusColor;
		private String textNormalColor;

		/**
		 * Set by reference through setTabList; only clone gives a nav its own list.
		 */
		private List<UcTabButton> tabList;

		public String getBgColor() {
			return bgColor;
		}

		public void setBgColor(String bgColor) {
			this.bgColor = bgColor;
		}

		public String getTextFocusColor() {
			return textFocusColor;
		}

		public void setTextFocusColor(String textFocusColor) {
			this.textFocusColor = textFocusColor;
		}

		public String getTextNormalColor() {
			return textNormalColor;
		}

		public void setTextNormalColor(String textNormalColor) {
			this.textNormalColor = textNormalColor;
		}

		public List<UcTabButton> getTabList() {
			return tabList;
		}

		public void setTabList(List<UcTabButton> tabList) {
			this.tabList = tabList;
		}

		/**
		 * The copy gets a new ArrayList sized to the source and filled with each button's clone in
		 * the same order, so adding or removing tabs on one nav leaves the other alone. tabList
		 * must be non-null and hold no null entries, or size() or b.clone() throws
		 * NullPointerException, which is not caught.
		 */
		@Override
		public UcNav clone() {
			UcNav o = null;
			try {
				o = (UcNav) super.clone();
				o.tabList = new ArrayList<UcTabButton>(tabList.size());
				for (UcTabButton b : tabList) {
					o.tabList.add(b.clone());
				}
			} catch (CloneNotSupportedException e) {
				e.printStackTrace();
			}
			return o;
		}

	}

	/**
	 * 导航按钮
	 * 
	 */
	public static class UcTabButton implements Cloneable {
		private String name;
		private String focusIcon;
		private String normalIcon;
		private String url;
		private String type;

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public String getFocusIcon() {
			return focusIcon;
		}

		public void setFocusIcon(String focusIcon) {
			this.focusIcon = focusIcon;
		}

		public String getNormalIcon() {
			return normalIcon;
		}

		public void setNormalIcon(String normalIcon) {
			this.normalIcon = normalIcon;
		}

		public String getUrl() {
			return url;
		}

		public void setUrl(String url) {
			this.url = url;
		}

		public String getType() {
			return type;
		}

		public void setType(String type) {
			this.type = type;
		}

		/**
		 * Every field is a String, so the shallow copy from Object.clone is enough; null comes
		 * back only if CloneNotSupportedException is caught.
		 */
		@Override
		public UcTabButton clone() {
			UcTabButton o = null;
			try {
				o = (UcTabButton) super.clone();
			} catch (CloneNotSupportedException e) {
				e.printStackTrace();
			}
			return o;
		}

	}

}
