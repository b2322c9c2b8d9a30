/*
 * Callback for push registration that only logs the result: on success it reads the current device
 * token through the manager's context, and on failure it logs the message.
 */
package com.calsania.droid.utils;

import com.tencent.android.tpush.XGIOperateCallback;
import com.tencent.android.tpush.XGPushConfig;

//push XG
class PushRegisterCallback implements XGIOperateCallback {
	final XinGePushManager manager;
	PushRegisterCallback(XinGePushManager manager) {
		this.manager = manager;
	}

	@Override
	public void onSuccess(Object data, int flag) {
		// The token is read from the push config after registration succeeds, not from the
		// callback's data argument.
		XinGePushManager.log.i("register XG success token : " + XGPushConfig.getToken(manager.context));
	}

	@Override
	public void onFail(Object data, int errCode, String msg) {
		XinGePushManager.log.w("register XG failed : " + msg);
	}
}
