/*
 * Registers the current device for the logged-in user. addParams reads the user id, IMEI, IMSI,
 * Android ID and Wi-Fi MAC, puts each one that is present into the request and signs them with an
 * MD5 token. handleResult only logs the reply and never notifies a listener.
 */
package com.calsania.droid.mode;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.calsania.droid.constants.UrlConstants;
import com.calsania.droid.storedata.UserDB;
import com.calsania.droid.utils.EncryptUtils;
import com.calsania.droid.utils.Logger;

import java.util.Map;

public class BizBindDevice extends BizCommon {

	private static Logger log = Logger.getLogger(BizBindDevice.class
			.getSimpleName());

	public BizBindDevice(Context ctx) {
		super(ctx);
		mUrl = UrlConstants.URL_BINDDEVICE;
	}

	public void addParams() {
		Map<String, String> params = getRequestParams();

		String userId = UserDB.getUserId(mContext);
		TelephonyManager mngr = (TelephonyManager) mContext
				.getSystemService(Context.TELEPHONY_SERVICE);
		String imei = null;
		String imsi = null;
		if (mngr != null) {
			imei = mngr.getDeviceId();
			imsi = mngr.getSubscriberId();
		}
		String androidId = Settings.Secure.getString(mContext.getContentResolver(),
				Settings.Secure.ANDROID_ID);

		String mac = null;
		WifiManager wifiMgr = (WifiManager) mContext
				.getSystemService(Context.WIFI_SERVICE);
		if (wifiMgr != null) {
			WifiInfo info = wifiMgr.getConnectionInfo();
			if (info != null) {
				mac = info.getMacAddress();
			}
		}
		// The signed string joins the fields in a fixed order. The "_" separators are appended
		// even when a field is missing, so each field keeps its position. For example, userId "42"
		// with only androidId "abc" gives "42___abc_".
		StringBuilder builder = new StringBuilder();
		String idCode = UserDB.getIdCode(mContext);
		// idCode is sent when present but is not part of the signed string.
		if (!TextUtils.isEmpty(idCode)) {
			params.put("idCode", idCode);
		}
		
		if (!TextUtils.isEmpty(userId)) {
			params.put("userId", userId);
			builder.append(userId);
		}
		builder.append("_");		
		if (imei != null) {
			params.put("imei", imei);
			builder.append(imei);
		}
		
		builder.append("_");
		if (imsi != null) {
			params.put("imsi", imsi);
			builder.append(imsi);
		}
		
		builder.append("_");
		if (androidId != null) {
			params.put("androidId", androidId);
			builder.append(androidId);
		}
		
		builder.append("_");
		if (mac != null) {
			params.put("mac", mac);
			builder.append(mac);
		}

		// Any change in field order or separators above changes this token.
		String token = EncryptUtils.MD5Sign(builder.toString());

		params.put("token", token);
	}

	@Override
	public void handleResult(String result) {
		log.i("bindDevice:" + result);
	}

}
