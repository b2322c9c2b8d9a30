/*
 * Thin wrappers over android.util.Base64: encoding yields one unbroken line, and decoding accepts
 * input that contains line breaks.
 */
package com.aldalin.dlpaysdk.javabase64;

import android.util.Base64;

/**
 * Base64 编解码
 */
public class Base64Utils {

	/** 编码（不换行） */
	public static String encode(byte[] data) {
		return Base64.encodeToString(data, Base64.NO_WRAP);
	}

	/** 解码（可含换行） */
	public static byte[] decode(String base64) throws Exception {
		return Base64.decode(base64, Base64.DEFAULT);
	}
}
