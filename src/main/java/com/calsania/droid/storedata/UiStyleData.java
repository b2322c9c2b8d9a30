/*
 * Saves and loads a single UcEntity as JSON under one key in the private "uistore" preferences
 * file, with every error printed and turned into a null or false result.
 */
package com.calsania.droid.storedata;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.calsania.droid.entity.UiConfigEntity.UcEntity;

public class UiStyleData {

	private static final String CONFIG_DATA_KEY = "configdata";

	private static final String STORE_FILE = "uistore";

	private static String readStoreValue(Context context, String key) {
		SharedPreferences p = context.getSharedPreferences(STORE_FILE,
				Context.MODE_PRIVATE);
		return p.getString(key, "");
	}

	private static void writeStoreValue(Context context, String key,
			String value) {
		SharedPreferences p = context.getSharedPreferences(STORE_FILE,
				Context.MODE_PRIVATE);
		Editor c = p.edit();
		c.putString(key, value);
		c.commit();
	}

	/**
	 * Returns null when nothing is stored or the JSON fails to parse, so callers must handle null.
	 */
	public static UcEntity readCfgData(Context context) {
		try {
			String json = readStoreValue(context, CONFIG_DATA_KEY);
			if (!TextUtils.isEmpty(json)) {
				return JSON.parseObject(json, UcEntity.class);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * true means serialization and the write ran without throwing; it does not reflect the flag
	 * that commit() returns.
	 */
	public static boolean writeCfgData(Context context, UcEntity data) {
		boolean result = false;
		try {
			writeStoreValue(context, CONFIG_DATA_KEY, JSON.toJSONString(data));
			result = true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
}
