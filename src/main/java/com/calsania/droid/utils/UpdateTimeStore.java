/*
 * Stores long timestamps by key in a private shared-preferences file named "updatetime". The same
 * file is opened again on each call.
 */
package com.calsania.droid.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Updatetime storetime for all touch
 * 
 */
public class UpdateTimeStore {
	private static final String PREFERENCES_NAME = "updatetime";

	// get data
	public static long getValue(Context context, String key) {
		SharedPreferences preferences = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
		// A key that was never stored reads as 0.
		return preferences.getLong(key, 0);
	}

	// store the data
	public static void setValue(Context context, String key, long value) {
		SharedPreferences.Editor editor = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE).edit();
		editor.putLong(key, value);
		// apply writes asynchronously, while clear below uses commit, which blocks until the write
		// finishes.
		editor.apply();
	}

	// remove all stored times
	public static void clear(Context context) {
		SharedPreferences.Editor editor = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE).edit();
		editor.clear();
		editor.commit();
	}
}
