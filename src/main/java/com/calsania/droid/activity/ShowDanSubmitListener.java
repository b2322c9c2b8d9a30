/*
 * Reacts to submitting a ShowDan post. Success closes the dialog, shows a toast, deletes the
 * thumbnails, tells other pages to refresh and finishes. Failure closes the dialog and shows a
 * toast with a mapped message, leaving the screen and its thumbnails in place.
 */
package com.calsania.droid.activity;

import android.widget.Toast;

import com.calsania.droid.constants.ActionConstants;
import com.calsania.droid.mode.OnBizListener;
import com.calsania.droid.netapi.NetApiConstants;
import com.calsania.droid.utils.ToastUtils;

class ShowDanSubmitListener implements OnBizListener {

	final ShowDanActivity activity;
	
	ShowDanSubmitListener(ShowDanActivity activity)
	{
		super();
		this.activity = activity;
	}
	
	@Override
	public void onBizSuccess(int resultCode, Object result) {
		activity.dismissProgressDialog();
	
		ToastUtils.showToast(activity.getApplicationContext(), "提交晒单成功",
				Toast.LENGTH_SHORT);

		// Thumbnails are deleted only on success, so they remain after a failed submit.
		activity.deleteThumbnails();
		// Other pages are told to refresh before this screen closes.
		ActionConstants.notifyOtherPageRefresh();
		
		activity.finish();
	}

	@Override
	public void onBizFailure(int errorCode, String error) {
		activity.dismissProgressDialog();
		String tips = NetApiConstants.getMessage(errorCode, error);
		ToastUtils.showToast(activity.getApplicationContext(), tips,
				Toast.LENGTH_SHORT);
	}

	@Override
	public void onBizStatus(int status) {
		
	}

}
