/*
 * Reacts to a login status request for LoginActivity. Both outcomes end by calling this listener's
 * own onBizStatus with STATUS_END, so the progress dialog is always closed through one path.
 * Success starts push and broadcasts the login. Failure shows a toast with a message mapped from
 * the error.
 */
package com.calsania.droid.activity;

import android.widget.Toast;

import com.calsania.droid.mode.OnBizListener;
import com.calsania.droid.netapi.NetApiConstants;
import com.calsania.droid.utils.ToastUtils;
import com.calsania.droid.utils.XinGePushManager;

class LoginStatusListener implements OnBizListener {

	final LoginActivity activity;
	
	LoginStatusListener(LoginActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onBizSuccess(int resultCode, Object result) {
		// The dialog is closed through the status callback, so a change to how STATUS_END is
		// handled also applies here.
		onBizStatus(STATUS_END);
		XinGePushManager.getInstance().startPush();
		
		activity.sendLoginBroadcast();
	}
		

	@Override
	public void onBizFailure(int errorCode, String error) {
		onBizStatus(STATUS_END);
		
		String tips = NetApiConstants.getMessage(errorCode, error);
		// The application context is used for the toast rather than the activity.
		ToastUtils.showToast(activity.getApplicationContext(), tips, Toast.LENGTH_SHORT);		
	}
	
	@Override
	public void onBizStatus(int status) {
		// Only statuses 1 and 2 are acted on.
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
