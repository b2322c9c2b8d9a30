/*
 * Settings screen in which five rows share one click handler, and an update check runs on open and
 * on demand. The check posts the app version through xUtils HttpUtils and passes the reply to
 * SettingUpdateCallback along with this activity. Logging out loads the logout address in a
 * WebView and clears the login flag in the user preferences.
 */
package com.calsania.droid.yue.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.calsania.droid.R;
import com.calsania.droid.application.MainApplication;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 设置：检查更新（有新版本时显示标记）、清除缓存、帮助中心、意见反馈、退出登录
 */
public class Activity_Setting extends SwipeBackActivity implements View.OnClickListener {

	/**
	 * Package-visible, so code in this package that holds the activity, such as
	 * SettingUpdateCallback, can reach it.
	 */
	View newVersionBadge;

	/**
	 * Used both to call the logout address and, on clear cache, to clear the WebView cache, which
	 * belongs to the whole app rather than to this one view.
	 */
	private WebView logoutWebView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting);
		newVersionBadge = findViewById(R.id.iv_haveNewVersionName);
		logoutWebView = (WebView) findViewById(R.id.webview_setting_logout);
		int[] rows = { R.id.bt_update, R.id.clear_cache, R.id.help_center, R.id.opinion,
				R.id.bt_setting_logout };
		for (int id : rows) {
			findViewById(id).setOnClickListener(this);
		}
		// Runs on every open, so the version check is repeated each time the screen appears.
		checkUpdate();
	}

	private void checkUpdate() {
		RequestParams params = new RequestParams();
		List<NameValuePair> pairs = new ArrayList<NameValuePair>();
		// The only parameter is version, taken from MainApplication.sAppVer.
		pairs.add(new BasicNameValuePair("version", MainApplication.sAppVer));
		params.addBodyParameter(pairs);
		// The request is asynchronous, and each tap starts a new one without checking for one
		// already in flight.
		new HttpUtils().send(HttpRequest.HttpMethod.POST,
				"http://api.shop.example/mgo/system/update", params, new SettingUpdateCallback(this));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bt_update:
			checkUpdate();
			break;
		case R.id.clear_cache:
			// true also removes the cached files on disk; the image loader's memory and disk
			// caches are cleared next.
			logoutWebView.clearCache(true);
			ImageLoader.getInstance().clearMemoryCache();
			ImageLoader.getInstance().clearDiskCache();
			break;
		case R.id.help_center:
			startActivity(new Intent(this, HelpCenterActivity.class));
			break;
		case R.id.opinion:
			startActivity(new Intent(this, OpinionActivity.class));
			break;
		case R.id.bt_setting_logout:
			// The flag write does not wait on this page load, so the flag is false as soon as the
			// tap is handled.
			logoutWebView.loadUrl("http://api.shop.example/mgo/user/logout");
			SharedPreferences.Editor editor = getSharedPreferences("user", Context.MODE_PRIVATE).edit();
			editor.putBoolean("login", false);
			// commit writes synchronously, so the flag is on disk before onClick returns.
			editor.commit();
			break;
		}
	}
}
