/*
 * Reacts to the outcome of a login request made from LoginActivity, and every callback works on
 * that one activity's UI. onBizStatus shows the progress dialog when the request starts and hides
 * it when it ends. On success the listener saves the typed account, starts push, may open a server
 * page in WebActivity and then broadcasts the login. On failure it shows a toast with a message
 * mapped from the error.
 */
package com.calsania.droid.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import com.calsania.droid.constants.UrlConstants;
import com.calsania.droid.entity.UserInfoEntity;
import com.calsania.droid.mode.OnBizListener;
import com.calsania.droid.netapi.NetApiConstants;
import com.calsania.droid.utils.ToastUtils;
import com.calsania.droid.utils.XinGePushManager;

class LoginBizListener implements OnBizListener {
	
	final LoginActivity activity;
	
	LoginBizListener(LoginActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onBizSuccess(int resultCode, Object result) {
		// The dialog is closed before anything else, so it is already gone if a web page is opened
		// below.
		activity.dismissProgressDialog();
		activity.saveTypedAccount();
		XinGePushManager.getInstance().startPush();
		
		if (result instanceof UserInfoEntity) {
			String jumpUrl = ((UserInfoEntity) result).getJumpUrl();
			// TextUtils.isEmpty is true for both null and "", so a result with no jump URL skips
			// the web page.
			if (!TextUtils.isEmpty(jumpUrl)) {
				// The jump URL is relative to the server, so "/x" becomes URL_SERVER + "/x".
				String fullJumpUrl = UrlConstants.URL_SERVER + jumpUrl;

				Intent intent = new Intent(activity, WebActivity.class);
				intent.putExtra("url", fullJumpUrl);
				intent.putExtra("showclose", false);
				activity.startActivity(intent);
			}
		}
		
		
		
		// The broadcast is sent whether or not a web page was opened.
		activity.sendLoginBroadcast();
	}
		

	@Override
	public void onBizFailure(int errorCode, String error) {
		activity.dismissProgressDialog();
		
		// The message comes from the error code and the server's error text together.
		String tips = NetApiConstants.getMessage(errorCode, error);
		ToastUtils.showToast(activity.getApplicationContext(), tips, Toast.LENGTH_SHORT);		
	}
	
	@Override
	public void onBizStatus(int status) {
		// Status 1 shows the dialog and 2 dismisses it. Other statuses do nothing.
		switch (status) {
		case STATUS_START:
			activity.showProgressDialog("正在登录…", false);
			break;
		case STATUS_END:
			activity.dismissProgressDialog();
			break;
		}
	}
}
