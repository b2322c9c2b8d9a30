/*
 * Sets up process-wide state when the app starts: a static application context, the version name
 * sent as appVer, the local database, the image libraries, the title-bar settings, and a tracker
 * that records every activity.
 */
package com.calsania.droid.application;

import android.app.Application;
import android.content.Context;

import com.activeandroid.ActiveAndroid;
import com.calsania.droid.utils.FrescoUtils;
import com.calsania.droid.utils.UiConfigUtils;
import com.calsania.droid.utils.Utility;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

public class MainApplication extends Application {

	/**
	 * Null until onCreate runs; callers of getContext, such as ActionConstants, depend on that
	 * having happened.
	 */
	private static Context sContext;

	/**
	 * 版本名，请求时作 appVer 参数
	 */
	public static String sAppVer;

	/**
	 * 微信支付由本应用发起(true)还是由第三方支付SDK发起(false)
	 */
	public static boolean sSelfWeixinPay;

	/**
	 * 微信回调是授权(true)还是分享(false)
	 */
	public static boolean sWeixinAuth;

	public static Context getContext() {
		return sContext;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		sContext = getApplicationContext();
		// Set first, since request URLs such as the one in refreshSmsImg add it as appVer.
		sAppVer = Utility.getVersionName(this);
		// 本地清单(Prize)
		ActiveAndroid.initialize(this);
		FrescoUtils.initFresco(this);
		// 标题栏、导航栏配置
		UiConfigUtils.init(this);
		// yue 的图片加载
		ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
		// Registered last. Application.onCreate runs before the first activity is created, so
		// every activity is still recorded.
		registerActivityLifecycleCallbacks(new MainApplicationStackCallbacks());
	}

}
