/*
 * Stores app settings as separate entries in the private "settingstore" preferences file. These
 * are background URL, time and local path, Alipay subject and content, a push switch, an ignored
 * update version code, a verify result, a group key and an Alipay config kept as JSON. Each public
 * accessor binds one fixed key to a typed private helper that opens the file and either reads with
 * a default or writes and commits at once. Unset strings read as "", ints as 0 and the push switch
 * as true.
 */
package com.calsania.droid.storedata;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.calsania.droid.entity.AliNameEntity;

public class SettingData {
	private static final String STORE_FILE = "settingstore";

	private static final String URL_KEY = "url";
	private static final String TIME_KEY = "time";

	private static final String LOCAL_BG_KEY = "localbg";

	private static final String ALIPAY_SUBJECT_KEY = "alipay_subject";
	private static final String ALIPAY_CONTENT_KEY = "alipay_content";
	private static final String PUSH_ENABLE_KEY = "push_enable";

	/**
	 * The stored key text is spelled as shown; changing it would hide version codes already saved
	 * under it.
	 */
	private static final String UPDATE_IGNORE_KEY = "update_ingore";

	private static final String VERIFY_PASS_KEY = "verify_pass";

	/**
	 * Public so callers can pass it to writeConfig; the JSON stored under it is what
	 * readAlipayConfig parses.
	 */
	public static final String KEY_ALIPAY_CONFIG = "alipay_config";

	private static final String QQ_GROUP_KEY_NAME = "qqgroup_key";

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
	 * The caller supplies the default, so each boolean setting chooses its own value for the
	 * never-written case.
	 */
	private static boolean readBooleanValue(Context context, String key,
			boolean defValue) {
		SharedPreferences p = context.getSharedPreferences(STORE_FILE,
				Context.MODE_PRIVATE);
		return p.getBoolean(key, defValue);
	}

	private static void writeBooleanValue(Context context, String key,
			boolean value) {
		SharedPreferences p = context.getSharedPreferences(STORE_FILE,
				Context.MODE_PRIVATE);
		Editor c = p.edit();
		c.putBoolean(key, value);
		c.commit();
	}

	/**
	 * As with the boolean helper, the default applies only when the key has never been written.
	 */
	private static int readIntValue(Context context, String key, int defaultV) {
		SharedPreferences p = context.getSharedPreferences(STORE_FILE,
				Context.MODE_PRIVATE);
		return p.getInt(key, defaultV);
	}

	private static void writeIntValue(Context context, String key,
			int value) {
		SharedPreferences p = context.getSharedPreferences(STORE_FILE,
				Context.MODE_PRIVATE);
		Editor c = p.edit();
		c.putInt(key, value);
		c.commit();
	}

	public static String getBgUrl(Context context) {
		return readStoreValue(context, URL_KEY);
	}

	public static void setBgUrl(Context context, String url) {
		writeStoreValue(context, URL_KEY, url);
	}

	public static String getBgTime(Context context) {
		return readStoreValue(context, TIME_KEY);
	}

	public static void setBgTime(Context context, String time) {
		writeStoreValue(context, TIME_KEY, time);
	}

	public static String getLocalBgPath(Context context) {
		return readStoreValue(context, LOCAL_BG_KEY);
	}

	public static void setLocalBgPath(Context context, String path) {
		writeStoreValue(context, LOCAL_BG_KEY, path);
	}

	public static String getAliPaySubject(Context context) {
		return readStoreValue(context, ALIPAY_SUBJECT_KEY);
	}

	public static void setAlipaySubject(Context context, String subject) {
		writeStoreValue(context, ALIPAY_SUBJECT_KEY, subject);
	}

	public static String getAliPayContent(Context context) {
		return readStoreValue(context, ALIPAY_CONTENT_KEY);
	}

	public static void setAlipayContent(Context context, String content) {
		writeStoreValue(context, ALIPAY_CONTENT_KEY, content);
	}

	/**
	 * Defaults to true, so push counts as enabled until setPushEnable(false) is stored.
	 */
	public static boolean isPushEnable(Context context) {
		return readBooleanValue(context, PUSH_ENABLE_KEY, true);
	}

	public static void setPushEnable(Context context, boolean push_enable) {
		writeBooleanValue(context, PUSH_ENABLE_KEY, push_enable);
	}

	/**
	 * Returns 0 until a version code has been saved, so any positive version code differs from the
	 * unset state.
	 */
	public static int getUpdateIgnoreVerCode(Context context) {
		return readIntValue(context, UPDATE_IGNORE_KEY, 0);
	}
	
	public static void setUpdateIgnoreVerCode(Context context, int ver_code){
		writeIntValue(context, UPDATE_IGNORE_KEY, ver_code);
	}

	/**
	 * Returns 0 when no result has been stored.
	 */
	public static int getVerifyResult(Context context){
        return readIntValue(context, VERIFY_PASS_KEY, 0);
    }

    public static void setVerifyResult(Context context, int result){
        writeIntValue(context, VERIFY_PASS_KEY, result);
    }
	
	public static String getQQGroupKey(Context context) {
        return readStoreValue(context, QQ_GROUP_KEY_NAME);
    }

    public static void setQQGroupKey(Context context, String key) {
    	writeStoreValue(context, QQ_GROUP_KEY_NAME, key);
    }

    /**
     * Writes any key into the settings file with no check; with KEY_ALIPAY_CONFIG the value must
     * be JSON that AliNameEntity can be parsed from.
     */
    public static void writeConfig(Context context, String key, String value){
    	writeStoreValue(context, key, value);
    }

	/**
	 * Returns null when nothing is stored under KEY_ALIPAY_CONFIG or the stored JSON fails to
	 * parse.
	 */
	public static AliNameEntity readAlipayConfig(Context context){
		return readObjectValue(context, KEY_ALIPAY_CONFIG, AliNameEntity.class);
	}

	/**
	 * An empty string skips parsing and a parse exception is printed; both cases end in the shared
	 * null return below.
	 */
	private static <T> T readObjectValue(Context context, String key, Class<T> type) {
		String json = readStoreValue(context, key);
		if (!TextUtils.isEmpty(json)) {
			try {
				return JSON.parseObject(json, type);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		return null;
	}
}
