/*
 * Counts down on the registration screen's code button. While the timer runs, the button can't be
 * clicked and shows the seconds left on a gray background. When the timer finishes, the button is
 * clickable again, with resend text and the pink selector.
 */
package com.calsania.droid.activity;

import android.os.CountDownTimer;

import com.calsania.droid.R;

class RegisterCountDownTimer extends CountDownTimer {

	final RegisterActivity activity;

	RegisterCountDownTimer(RegisterActivity activity, long millisInFuture,
			long countDownInterval) {
		super(millisInFuture, countDownInterval);
		this.activity = activity;
	}

	@Override
	public void onTick(long millisUntilFinished) {
		activity.getCodeButton.setClickable(false);
		// Integer division drops the remainder, so 59,999 ms left shows as 59 seconds.
		activity.getCodeButton.setText((millisUntilFinished / 1000) + "秒后可重新发送");
		activity.getCodeButton.setBackgroundResource(R.drawable.shape_bgrect_gray);
	}

	@Override
	public void onFinish() {
		// Clickability, text and background are all reset together, undoing every change made in
		// onTick.
		activity.getCodeButton.setClickable(true);
		activity.getCodeButton.setText("重新获取验证码");
		activity.getCodeButton.setBackgroundResource(R.drawable.selector_button_rect_pink);
	}
}
