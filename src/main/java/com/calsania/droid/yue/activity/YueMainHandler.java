/*
 * Handler for YueMainActivity that caches the category and brand JSON. Message 0 stores msg.obj as
 * sortJson and in the "strings" preferences under str_sort, and message 1 stores it as brandJson
 * under str_brand. YueMainSortCallback sends 0 only after checking the code, while
 * YueMainClassifyCallback sends 1 with no check.
 */
package com.calsania.droid.yue.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;

/**
 * 明细：
 * 请求主页分类名称访问成功时的回调信息。
 */
class YueMainHandler extends Handler {

	final YueMainActivity yueMainActivity;

	YueMainHandler(YueMainActivity yueMainActivity) {
		this.yueMainActivity = yueMainActivity;
	}

	@Override
	public void handleMessage(Message msg) {
		SharedPreferences sortPre;
		SharedPreferences brandPre;
		SharedPreferences.Editor editor;

		switch (msg.what) {
        // 0：请求商品分类名称访问成功
        case 0:
            // msg.obj must be a String or null, because any other type throws ClassCastException
            // here.
            yueMainActivity.sortJson = (String) msg.obj;

            sortPre = yueMainActivity.getSharedPreferences("strings", Context.MODE_PRIVATE);
            editor = sortPre.edit();
            editor.putString("str_sort", yueMainActivity.sortJson);
            // Both cases write to the same "strings" file, but each uses its own key, so one never
            // overwrites the other.
            editor.commit();

		break;
			// 1：请求品牌名称访问成功
		case 1:
            yueMainActivity.brandJson = (String) msg.obj;

            brandPre = yueMainActivity.getSharedPreferences("strings", Context.MODE_PRIVATE);
            editor = brandPre.edit();
            editor.putString("str_brand", yueMainActivity.brandJson);
            editor.commit();
			break;
		}
	}
}
