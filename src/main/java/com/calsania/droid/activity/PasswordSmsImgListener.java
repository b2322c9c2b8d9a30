/*
 * Handles the server's answer on whether password reset needs an image code, for
 * ChangePasswordActivity.
 */
package com.calsania.droid.activity;

import android.view.View;

import com.calsania.droid.mode.OnBizListener;

class PasswordSmsImgListener implements OnBizListener {

    final ChangePasswordActivity activity;

    PasswordSmsImgListener(ChangePasswordActivity activity) {
        this.activity = activity;
    }

    /**
     * A successful check shows the image-code panel and loads a fresh image. Failures are ignored.
     */
    @Override
    public void onBizSuccess(int resultCode, Object result) {
        // The panel is made visible before the image loads, so from now on sendSmsCode asks for
        // the code.
        activity.smsImgPanel.setVisibility(View.VISIBLE);
        activity.refreshSmsImg();
    }

    /**
     * Because failures are ignored, the panel stays hidden and SMS requests go without an image
     * code.
     */
    @Override
    public void onBizFailure(int errorCode, String errorMsg) {

    }

    @Override
    public void onBizStatus(int status) {

    }

}
