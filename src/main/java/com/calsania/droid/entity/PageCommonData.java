/*
 * A map of string parameters that are posted along with the next page's address.
 */
package com.calsania.droid.entity;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * 传给下一个网页的参数(随页面地址一起 POST)
 */
public class PageCommonData implements Serializable {

	/**
	 * HashMap and String are both serializable, so this whole object can be serialized along with
	 * the class.
	 */
	private HashMap<String, String> map = new HashMap<String, String>();

	public void addValue(String key, String value) {
		// A repeated key replaces the earlier value.
		map.put(key, value);
	}

	/**
	 * Returns the live map, so changes made through it change this object.
	 */
	public Map<String, String> getMap() {
		return map;
	}

}
