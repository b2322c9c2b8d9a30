/*
 * Sends in-app local broadcasts through the application context, so any class can use it once
 * MainApplication.onCreate has run.
 */
package com.calsania.droid.constants;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.calsania.droid.application.MainApplication;

/**
 * 应用内广播
 */
public class ActionConstants {

	/**
	 * 通知其它页面刷新(本地广播 wwaction_page_refresh，由 BaseWebFragment 接收)
	 */
	public static void notifyOtherPageRefresh() {
		Intent intent = new Intent("wwaction_page_refresh");
		// Local only: receivers in other apps never get this broadcast.
		LocalBroadcastManager.getInstance(MainApplication.getContext()).sendBroadcast(intent);
	}

}
