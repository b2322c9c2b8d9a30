/*
 * Shared SDK constants and process-wide mutable state: endpoint URLs, the RSA public key that
 * JsonPostTask uses to decrypt replies, and static slots for the app id, callbacks, current
 * Activity and order number, which any class may read or overwrite.
 */
package com.aldalin.dlpaysdk.net;

import android.app.Activity;

import com.aldalin.dlpaysdk.callback.DLCallBack;
import com.aldalin.dlpaysdk.callback.WXCancelCallback;

public class UrlConstant {
	public static final int NET_STATUS_OFFLINE = 0;
	// wifi联网
	public static final int NET_STATUS_WIFI = 1;

	// 手机联网
	public static final int NET_STATUS_MOBI = 2;
	/**
	 * Starts as an empty string rather than null, so it can be read before it is assigned.
	 */
	public static String app_id = "";
	public static DLCallBack callback;
	public static WXCancelCallback wxcallback;
	/**
	 * 网络轻量级数据存储 Key
	 * **/
	public static final String NET_STATUS_XML_KEY = "net_info";
	
	/**
	 * 
	 * 开放平台秘钥
	 * 
	 * **/
	public static final String PUBLIC_KEY = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQC0dYM3DXkVg9q+WcNjBPWaUwKoeRMrwdE4p4F6fiztv/Ys6F5AxGCbFW5UfbtbQavMp9Rrg3+8mJ5/Lp8sjf471NFe6EvbCcVwJ63Q6fA4xVyCAE7mQdfAlpCk9WKN7Qa/HqwO/OM6JDyOyycnjnNi3f3K2tK/JbWd/SHYOSMEDQIDAQAB";

	public static final String APP_TYPE = "Android";

	/**
	 * 是否为调试模式
	 * */
	public static boolean isDebug = false;

	/** 统计初始化 **/
	public static final String INIT_URL = "http://stats.sdk-service.example/notify/log/init?";

	/** 统计上报 **/
	public static final String ANALYSIS_URL = "http://stats.sdk-service.example/notify/log/behavior?";

	// 错误日志
	public static final String EXC_URL = "http://stats.sdk-service.example/notify/log/exception?";

	/**
	 * 调试ID
	 * **/
	public static final String LOG_DEBUG = "SDK_DEBUG_LOG";
 
	/**
	 * The payment endpoints below are built on this base when the class loads.
	 */
	private static final String SDK_BASE_URL = "https://gateway.sdk-service.example/sdk";

	public static final String MOBILE_ORDERPAY = SDK_BASE_URL
			+ "/api/v1.0/cli/order/0";

	public static final String MOBILE_WECHAT_CALLBACK = SDK_BASE_URL
			+ "/v1.0/payResult_sdk";

	public static Activity mactivity;

	/**
	 * Stays null until it is assigned, so anything that reads it needs a null check.
	 */
	public static String sdkOrderNo = null;

}
