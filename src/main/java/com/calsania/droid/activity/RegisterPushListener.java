/*
 * Reacts, for RegisterActivity, to a request whose progress text reads as logging in. Status
 * events show or hide the progress dialog. Success closes the dialog, starts push, broadcasts the
 * login, may open a server page and then finishes with RESULT_OK. Failure only closes the dialog
 * and shows a toast with a message mapped from the error, so the screen stays open.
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
import com.calsania.droid.utils.XinGePushManager;

class RegisterPushListener implements OnBizListener {
	
	final RegisterActivity activity;
	
	RegisterPushListener(RegisterActivity activity)
	{
		super();
		this.activity = activity;
	}

	@Override
	public void onBizSuccess(int resultCode, Object result) {
		activity.dismissProgressDialog();
		XinGePushManager.getInstance().startPush();
		
		// Here the broadcast is sent before the web page may be opened.
		activity.sendLoginBroadcast();
		
		if (result instanceof UserInfoEntity) {
			String jumpUrl = ((UserInfoEntity) result).getJumpUrl();
			if (!TextUtils.isEmpty(jumpUrl)) {
				// The relative jump URL is joined to the server base, so "/p" becomes URL_SERVER +
				// "/p".
				String fullJumpUrl = UrlConstants.URL_SERVER + jumpUrl;

				Intent intent = new Intent(activity, WebActivity.class);
				intent.putExtra("url", fullJumpUrl);
				intent.putExtra("showclose", false);
				activity.startActivity(intent);
			}
		}
		
		// The result is set before finish so that an activity which started this screen for a
		// result receives RESULT_OK. The web page, if started, still opens after this screen
		// closes.
		activity.setResult(Activity.RESULT_OK);
		activity.finish();
	}
	

	@Override
	public void onBizFailure(int errorCode, String error) {
		activity.dismissProgressDialog();
		// The toast text depends on both the error code and the server's error text.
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
