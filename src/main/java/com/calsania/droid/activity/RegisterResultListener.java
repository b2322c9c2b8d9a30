/*
 * Handles the result of registration for RegisterActivity. Success closes the dialog, toasts that
 * registration succeeded, broadcasts the login, may open a server page and then finishes with
 * RESULT_OK. Failure closes the dialog and toasts a message mapped from the error. The status
 * callback does nothing, so this listener never shows the dialog it closes.
 */
package com.calsania.droid.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import com.calsania.droid.constants.UrlConstants;
import com.calsania.droid.entity.UserInfoEntity;
import com.calsania.droid.mode.OnBizListener;
import com.calsania.droid.netapi.NetApiConstants;
import com.calsania.droid.utils.ToastUtils;

class RegisterResultListener implements OnBizListener{

	final RegisterActivity activity;
	
	RegisterResultListener(RegisterActivity activity)
	{
		super();
		this.activity = activity;
	}
	
	@Override
	public void onBizSuccess(int resultCode, Object result) {
		activity.dismissProgressDialog();
		
		ToastUtils.showToast(activity.getApplicationContext(), "注册成功", Toast.LENGTH_SHORT);
		
		activity.sendLoginBroadcast();
		
		if (result instanceof UserInfoEntity) {
			String jumpUrl = ((UserInfoEntity) result).getJumpUrl();
			// Null or empty jump URLs skip the web page. A value such as "/p" is prefixed with
			// URL_SERVER.
			if (!TextUtils.isEmpty(jumpUrl)) {
				String fullJumpUrl = UrlConstants.URL_SERVER + jumpUrl;

				Intent intent = new Intent(activity, WebActivity.class);
				intent.putExtra("url", fullJumpUrl);
				intent.putExtra("showclose", false);
				activity.startActivity(intent);
			}
		}
		
		// RESULT_OK is set before finish so the caller sees a successful registration.
		activity.setResult(Activity.RESULT_OK);
		activity.finish();
	}

	@Override
	public void onBizFailure(int errorCode, String error) {
		activity.dismissProgressDialog();
		String tips = NetApiConstants.getMessage(errorCode, error);
		ToastUtils.showToast(activity.getApplicationContext(), tips, Toast.LENGTH_SHORT);
	}

	@Override
	public void onBizStatus(int status) {
		
	}

}
