/*
 * WebViewClient for UserInfoActivity's logout page. Every page finish, whatever its url, sends
 * message 1 to the activity's handler, and any later load on the same view sends it again.
 */
package com.calsania.droid.yue.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 明细：
 * 退出登录页加载完成后向用户信息界面的处理器发送消息1（清除登录标记并关闭界面）。
 */
class UserInfoWebViewClient extends WebViewClient {

	final UserInfoActivity userInfoActivity;

	UserInfoWebViewClient(UserInfoActivity userInfoActivity) {
		this.userInfoActivity = userInfoActivity;
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		userInfoActivity.handler.sendEmptyMessage(1);
	}
}
