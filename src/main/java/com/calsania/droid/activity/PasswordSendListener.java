package com.calsania.droid.activity;

import android.view.View;

import com.calsania.droid.mode.OnBizListener;

class PasswordSendListener implements OnBizListener {

    final ChangePasswordActivity activity;

    PasswordSendListener(ChangePasswordActivity activity) {
        this.activity = activity;
    }

    /**
     * A successful send shows the image-code panel and loads a fresh image. Failures are ignored.
     */
    @Override
    public void onBizSuccess(int resultCode, Object result) {
        activity.smsImgPanel.setVisibility(View.VISIBLE);
        activity.refreshSmsImg();
    }

    @Override
    public void onBizFailure(int errorCode, String errorMsg) {

    }

    @Override
    public void onBizStatus(int status) {

    }

}
