/*
 * Reacts, for RegisterActivity, to a request to send an SMS code. Success starts the activity's
 * countdown timer and shows the code note panel. Failure only closes the dialog and shows a toast.
 */
package com.calsania.droid.activity;

import android.view.View;
import android.widget.Toast;

import com.calsania.droid.mode.OnBizListener;
import com.calsania.droid.netapi.NetApiConstants;
import com.calsania.droid.utils.ToastUtils;

class RegisterSmsSentListener implements OnBizListener {
	
	final RegisterActivity activity;
	
	RegisterSmsSentListener(RegisterActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onBizSuccess(int resultCode, Object result) {
		
		activity.dismissProgressDialog();	
		// The timer starts only on success, so after a failed send the button is not locked by a
		// countdown.
		activity.countDownTimer.start();
		// The note panel is shown only after the code has been sent.
		activity.codeNotePanel.setVisibility(View.VISIBLE);
	}

	@Override
	public void onBizFailure(int errorCode, String error) {
		activity.dismissProgressDialog();
		// The failure text is chosen by NetApiConstants from errorCode and error.
		String tips = NetApiConstants.getMessage(errorCode, error);
		ToastUtils.showToast(activity.getApplicationContext(), tips, Toast.LENGTH_SHORT);
	}

	@Override
	public void onBizStatus(int status) {
		
	}
	
}
