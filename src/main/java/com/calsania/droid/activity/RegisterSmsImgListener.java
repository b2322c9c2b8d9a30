/*
 * Handles the server's answer on whether registration needs an image code, for RegisterActivity.
 */
package com.calsania.droid.activity;

import android.view.View;

import com.calsania.droid.mode.OnBizListener;

/**
 * Failures and status changes are ignored, so the captcha panel only appears on success.
 */
class RegisterSmsImgListener implements OnBizListener {

	/**
	 * Kept so the listener can reach the page's smsImgPanel and refreshCaptcha, so both must stay
	 * visible within the package.
	 */
	final RegisterActivity activity;

	RegisterSmsImgListener(RegisterActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onBizSuccess(int resultCode, Object result) {
		activity.smsImgPanel.setVisibility(View.VISIBLE);
		// The panel is shown first and then gets a fresh captcha.
		activity.refreshCaptcha();
	}

	@Override
	public void onBizFailure(int errorCode, String error) {

	}

	@Override
	public void onBizStatus(int status) {

	}

}
