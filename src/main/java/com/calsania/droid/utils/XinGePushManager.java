/*
 * Lazily created singleton that registers and unregisters the device with the push service. It
 * uses the application context, and PushRegisterCallback logs the result of registration.
 */
package com.calsania.droid.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.text.TextUtils;
import android.widget.EditText;

import com.tencent.android.tpush.XGIOperateCallback;
import com.tencent.android.tpush.XGPushConfig;
import com.tencent.android.tpush.XGPushManager;
import com.calsania.droid.application.MainApplication;
import com.calsania.droid.storedata.SettingData;
import com.calsania.droid.storedata.UserDB;

public class XinGePushManager {
	private static XinGePushManager instance;
	static Logger log = Logger.getLogger(XinGePushManager.class.getSimpleName());
	/**
	 * Taken from the application when the singleton is built, so it does not hold an activity.
	 */
	Context context = MainApplication.getContext();
	private XGIOperateCallback callback = new PushRegisterCallback(this);

	public static XinGePushManager getInstance() {
		if (instance == null) {
			instance = new XinGePushManager();
		}
		return instance;
	}

	private XinGePushManager() {
	}

	public void startPush() {
		XGPushConfig.enableDebug(context, Logger.DEBUG);
		// Registration happens only when push is enabled in settings. startPush does nothing
		// otherwise.
		if (SettingData.isPushEnable(context)) {
			String curUserId = UserDB.getUserId(context);
			// With a stored user id, the device is bound to that account; with an empty id, it
			// registers as a plain device.
			if (!TextUtils.isEmpty(curUserId)) {
				log.i("XG register account:" + curUserId);
				XGPushManager.registerPush(context, curUserId, callback);
			} else {
				XGPushManager.registerPush(context, callback);
			}
		}
	}

	private void showTokenDialog(Activity ctx, String token) {
		EditText et = new EditText(ctx);
		et.setText(token);
		AlertDialog.Builder alertDialog = new AlertDialog.Builder(ctx);
		alertDialog.setTitle("Device Token").setView(et).setPositiveButton("确定", new TokenDialogClickListener(this)).show();
	}

	/**
	 * Unregisters without checking the push setting.
	 */
	public void stopPush() {
		XGPushManager.unregisterPush(context);
		log.d("unregisterPush complete");
	}
}
