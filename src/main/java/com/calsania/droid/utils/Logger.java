/*
 * Wraps android.util.Log behind one global switch. Every instance writes under a fixed tag,
 * prefixes its own name and " >> ", and logs only while DEBUG is true.
 */
package com.calsania.droid.utils;

import android.util.Log;

/***
 * 如果不输出log，直接设置false。不使用logcat打印,减少资源消耗。
 *
 */
public class Logger {
    private static final String TAG = "DUOBAO";
    /**
     * Shared by all instances and changeable at runtime; while false, no message string is even
     * built.
     */
    public static boolean DEBUG = false;

    private String name;

    public static Logger getLogger(String name) {
        return new Logger(name);
    }

    private Logger(String name) {
        this.name = name;
    }

    public void i(String log) {
        if (DEBUG) {
            Log.i(TAG, name + " >> " + log);
        }
    }

    public void d(String log) {
        if (DEBUG) {
            Log.d(TAG, name + " >> " + log);
        }
    }

    public void w(String log) {
        if (DEBUG) {
            Log.w(TAG, name + " >> " + log);
        }
    }

    public void e(String log) {
        if (DEBUG) {
            Log.e(TAG, name + " >> " + log);
        }
    }
}
