/*
 * Parses colour and integer text without throwing; any exception, including one for null, yields
 * 0.
 */
package com.calsania.droid.utils;

import android.graphics.Color;

/**
 * 不抛异常的解析(服务器或网页给出的文字可能为空或格式不对)
 */
public class SafetyHelper {

    /**
     * 颜色，如 "#ff0000"；空或格式不对时为0(透明)
     */
    public static int parseColor(String color) {
        try {
            return Color.parseColor(color);
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * 整数；空或格式不对时为0
     */
    public static int parseInt(String value) {
        try {
            return Integer.parseInt(value);
        } catch (Exception e) {
            return 0;
        }
    }
}
