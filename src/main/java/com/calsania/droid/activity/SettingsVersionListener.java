/*
 * Reports a version check started from settings. A newer server version opens the update dialog.
 * An equal or older one shows a toast saying the app is already up to date. Unlike the main-page
 * check, the ignored version is not consulted, and failures also show a toast.
 */
package com.calsania.droid.activity;

import android.widget.Toast;

import com.calsania.droid.entity.VerInfoEntity;
import com.calsania.droid.mode.OnBizListener;
import com.calsania.droid.netapi.NetApiConstants;
import com.calsania.droid.utils.ToastUtils;
import com.calsania.droid.view.UpdateAppDialog;

class SettingsVersionListener implements OnBizListener {

	final SettingsActivity activity;
	final int verCode;
	
	SettingsVersionListener(SettingsActivity activity, int verCode)
	{
		super();
		this.activity = activity;
		this.verCode = verCode;
	}
	
	@Override
	public void onBizSuccess(int resultCode, Object result) {
		// The result must be a VerInfoEntity, because the cast throws otherwise.
		VerInfoEntity entity = (VerInfoEntity) result;
		// With verCode 5, a server code of 5 gives the toast and 6 gives the dialog.
		if (entity.getVerCode() > verCode) {
			new UpdateAppDialog(activity, entity, true).show();
		}
		else
		{
			ToastUtils.showToast(activity.getApplicationContext(), "已经是最新版本！", Toast.LENGTH_SHORT);
		}
	}

	@Override
	public void onBizFailure(int errorCode, String error) {
		ToastUtils.showToast(activity.getApplicationContext(), NetApiConstants.getMessage(errorCode, error), Toast.LENGTH_SHORT);
	}

	@Override
	public void onBizStatus(int status) {

	}
}
