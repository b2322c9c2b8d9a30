/*
 * Drives the resend countdown on the change-password screen's get-code button. Each tick disables
 * the button and shows the remaining seconds with a gray background. Finishing re-enables it with
 * the pink selector and the "get code again" text.
 */
package com.calsania.droid.activity;

import android.os.CountDownTimer;

import com.calsania.droid.R;

class CodeCountDownTimer extends CountDownTimer {

    final ChangePasswordActivity activity;

    CodeCountDownTimer(ChangePasswordActivity activity, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        activity.getCodeButton.setClickable(false);
        // Integer division truncates, so 59,500 ms remaining shows "59 seconds until it can be
        // resent".
        activity.getCodeButton.setText((millisUntilFinished / 1000) + "秒后可重新发送");
        activity.getCodeButton.setBackgroundResource(R.drawable.shape_bgrect_gray);
    }

    @Override
    public void onFinish() {
        activity.getCodeButton.setClickable(true);
        activity.getCodeButton.setText("重新获取验证码");
        activity.getCodeButton.setBackgroundResource(R.drawable.selector_button_rect_pink);
    }

}
