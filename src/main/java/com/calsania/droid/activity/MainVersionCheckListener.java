/*
 * Decides, on the main page, whether to offer an app update after a version check. Failures and
 * status events do nothing here, so the check stays silent unless an update is offered.
 */
package com.calsania.droid.activity;

import com.calsania.droid.entity.VerInfoEntity;
import com.calsania.droid.mode.OnBizListener;
import com.calsania.droid.storedata.SettingData;
import com.calsania.droid.view.UpdateAppDialog;

class MainVersionCheckListener implements OnBizListener {

	final MainPageActivity activity;
	/**
	 * The caller's version code, which a server version must exceed.
	 */
	final int verCode;
	
	MainVersionCheckListener(MainPageActivity activity, int verCode)
	{
		super();
		this.activity = activity;
		this.verCode = verCode;
	}
	
	@Override
	public void onBizSuccess(int resultCode, Object result) {
		// The result must be a VerInfoEntity, because the cast throws otherwise.
		VerInfoEntity entity = (VerInfoEntity) result;
		// Only offer a newer version that the user has not chosen to ignore
		if (entity.getVerCode() > verCode && entity.getVerCode() != SettingData
				.getUpdateIgnoreVerCode(activity.getApplicationContext())) {
			// With verCode 5, a server code of 7 shows the dialog unless the ignored code is also
			// 7. A server code of 5 or lower never shows it.
			new UpdateAppDialog(activity, entity).show();
		}
	}

	@Override
	public void onBizFailure(int errorCode, String error) {
	}

	@Override
	public void onBizStatus(int status) {

	}
}
