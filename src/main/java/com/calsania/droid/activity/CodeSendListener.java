/*
 * Handles the reply to the verification-code send request. Both paths close the progress dialog
 * first. Success starts the activity's countdown timer and shows the code note panel. Failure
 * toasts the message NetApiConstants.getMessage builds from the code and the server text.
 */
package com.calsania.droid.activity;

import android.view.View;
import android.widget.Toast;

import com.calsania.droid.mode.OnBizListener;
import com.calsania.droid.netapi.NetApiConstants;
import com.calsania.droid.utils.ToastUtils;

class CodeSendListener implements OnBizListener {

    final ChangePasswordActivity activity;

    CodeSendListener(ChangePasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBizSuccess(int resultCode, Object result) {

        activity.dismissProgressDialog();

        // countDownTimer belongs to the activity and must be built before any send completes.
        activity.countDownTimer.start();
        activity.codeNotePanel.setVisibility(View.VISIBLE);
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
