/*
 * Handles the reply to the password reset request, and both outcomes close the progress dialog
 * first. Success toasts "password reset successful" and finishes the activity. Failure toasts the
 * message built from the error code and server text and keeps the form open.
 */
package com.calsania.droid.activity;

import android.widget.Toast;

import com.calsania.droid.mode.OnBizListener;
import com.calsania.droid.netapi.NetApiConstants;
import com.calsania.droid.utils.ToastUtils;

class PasswordResetListener implements OnBizListener {

    final ChangePasswordActivity activity;

    PasswordResetListener(ChangePasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBizSuccess(int resultCode, Object result) {
        activity.dismissProgressDialog();

        ToastUtils.showToast(activity.getApplicationContext(), "重置密码成功", Toast.LENGTH_SHORT);
        activity.finish();
    }

    @Override
    public void onBizFailure(int errorCode, String errorMsg) {
        activity.dismissProgressDialog();

        String toastMsg = NetApiConstants.getMessage(errorCode, errorMsg);
        ToastUtils.showToast(activity.getApplicationContext(), toastMsg, Toast.LENGTH_SHORT);
    }

    @Override
    public void onBizStatus(int status) {

    }

}
