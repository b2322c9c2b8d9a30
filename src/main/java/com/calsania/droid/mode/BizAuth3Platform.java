/*
 * Signs a user in through a third-party platform and registers that identity with the server.
 * authRegister starts OAuth on the share API with an AuthListener that holds this object, and
 * doLogin collects profile, token and device fields and runs BizRegisterThird with them. autoLogin
 * instead refreshes a stored token through an AutoRegListener, and autoReg sends the same fields
 * taken from a saved ThirdAutoAccount. The hosting activity must forward onActivityResult so the
 * share API can finish its flow.
 */
package com.calsania.droid.mode;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.brivarex.OpenShareAPI;
import com.umeng.analytics.AnalyticsConfig;
import com.calsania.droid.entity.ThirdAutoAccount;
import com.calsania.droid.utils.Logger;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class BizAuth3Platform {
	
	private static Logger log = Logger.getLogger(BizAuth3Platform.class
			.getSimpleName());
	
	/**
	 * The Activity is kept because the share API is created from it. context holds the application
	 * context, used for system services and the request.
	 */
	private Activity activity;
	private Context context;
	/**
	 * Set in authRegister, so doLogin reports to the listener of the latest authRegister call. If
	 * doLogin runs before any authRegister, the start notice is skipped and null goes to
	 * executeJob, which then notifies no one.
	 */
	OnBizListener listener;
	private OpenShareAPI shareApi;
	
	public BizAuth3Platform(Activity act) {
		activity = act;
		context = activity.getApplicationContext();
	}
	
	public void authRegister(int thirdPartyType, OnBizListener bizListener) {
		listener = bizListener;		
		// shareApi is replaced on each call, so onActivityResult forwards only to the platform
		// started most recently.
		shareApi = OpenShareAPI.get(activity, thirdPartyType);

		shareApi.doOauthVerify(new AuthListener(this, thirdPartyType));
	}

	protected void doLogin(String nickname, int thirdPartyType,
			String headUrl, String userName, String token, String refreshToken) {
		if (listener != null)
			listener.onBizStatus(OnBizListener.STATUS_START);

		Map<String, String> params = new HashMap<String, String>();
		params.put("userName", userName);
		params.put("accessToken", token);
		params.put("headurl", headUrl);
		params.put("nickname", nickname);
		params.put("thirdPartyType", "" + thirdPartyType);
		params.put("refreshToken", refreshToken);
		// Device identifiers go into the same map. The MAC is added only when Wi-Fi info provides
		// one, but imei and imsi are put even when they are null.
		String androidId = Settings.Secure.getString(context.getContentResolver(),
				Settings.Secure.ANDROID_ID);
		String channelId = AnalyticsConfig.getChannel(context);
		params.put("channelId", channelId);
		params.put("androidId", androidId);
		WifiManager wifiMgr = (WifiManager) context
				.getSystemService(Context.WIFI_SERVICE);
		if (wifiMgr != null) {
			WifiInfo info = wifiMgr.getConnectionInfo();
			if (info != null) {
				String mac = info.getMacAddress();
				if (mac != null) {
					params.put("mac", mac);
				}
			}
		}
		TelephonyManager mngr = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		if (mngr != null) {
			String imei = mngr.getDeviceId();
			String imsi = mngr.getSubscriberId();
			params.put("imei", imei);
			params.put("imsi", imsi);
		}

		// executeJob adds common fields only when they are absent, so the channelId set above is
		// sent as is.
		BizRegisterThird biz = new BizRegisterThird(context);
		biz.addParams(params);
		biz.executeJob(listener);
	}

	public void autoLogin(ThirdAutoAccount account, OnBizListener bizListener) {
		// An exception here is only printed, and bizListener then receives no callback.
		try {
			final int platformType = account.getThirdPartyType();
			final String refreshToken = account.getRefreshToken();
			shareApi = OpenShareAPI.get(activity, platformType);

			shareApi.doRefreshToken(refreshToken, new AutoRegListener(this,
					account, bizListener));

		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
	
	/**
	 * Unlike doLogin, this sends no STATUS_START and reports to the given bizListener, not the
	 * stored listener.
	 */
	public void  autoReg(ThirdAutoAccount account, OnBizListener bizListener) {
		
		Map<String, String> params = new HashMap<String, String>();
		params.put("userName", account.getUserName());
		params.put("accessToken", account.getAccessToken());
		params.put("headurl", account.getHeadurl());
		params.put("nickname", account.getNickname());
		params.put("thirdPartyType", "" + account.getThirdPartyType());
		params.put("refreshToken", account.getRefreshToken());
		String androidId = Settings.Secure.getString(context.getContentResolver(),
				Settings.Secure.ANDROID_ID);
		String channelId = AnalyticsConfig.getChannel(context);
		params.put("channelId", channelId);
		params.put("androidId", androidId);
		WifiManager wifiMgr = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
		if (wifiMgr != null) {
			WifiInfo info = wifiMgr.getConnectionInfo();
			if (info != null) {
				String mac = info.getMacAddress();
				if (mac != null) {
					params.put("mac", mac);
				}
			}
		}
		TelephonyManager mngr = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		if (mngr != null) {
			String imei = mngr.getDeviceId();
			String imsi = mngr.getSubscriberId();
			params.put("imei", imei);
			params.put("imsi", imsi);
		}
		
		BizRegisterThird biz = new BizRegisterThird(context);
		biz.addParams(params);
		biz.executeJob(bizListener);
	}
	
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		log.i("onActivityResult:" + requestCode + ", "+ resultCode + ", " + data);
		// shareApi is null until authRegister or autoLogin runs, so results that arrive before
		// then are dropped.
		if(shareApi!=null) {
			shareApi.onActivityResult(requestCode, resultCode, data);
		}
	}
	
	@SuppressWarnings("unused")
	private void logParams(Map<String, String> params) {
		Set<String> names = params.keySet();
		for(String key : names){
			String param = key + "=" + params.get(key);
			log.i(param);
		}
	}

}
