/*
 * Handler for UserInfoActivity that, on message 1, stores login=false in the "user" preferences
 * and then finishes the screen; other codes are ignored.
 */
package com.calsania.droid.yue.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;

/**
 * 明细：
 * 收到消息1时清除登录标记并关闭用户信息界面
 */
class UserInfoLogoutHandler extends Handler {

    final UserInfoActivity userInfoActivity;

	UserInfoLogoutHandler(UserInfoActivity userInfoActivity) {
        this.userInfoActivity = userInfoActivity;
    }

    @Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			SharedPreferences user = userInfoActivity.getSharedPreferences("user", Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = user.edit();
			editor.putBoolean("login", false);
			// commit completes the write before finish() runs, so whatever screen reads the flag
			// next sees the user as logged out.
			editor.commit();
			userInfoActivity.finish();
			break;

		}
	}
}
