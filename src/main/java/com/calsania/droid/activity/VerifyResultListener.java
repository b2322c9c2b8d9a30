/*
 * Handles the startup verify check. A VerifyEntity with reviewed equal to 1 stores 1 and continues
 * normal startup. Any other reviewed value stores 0 and opens YueMainActivity, and so does a
 * request failure. A success result of another type does nothing, leaving the splash on its fixed
 * image.
 */
package com.calsania.droid.activity;

import com.calsania.droid.entity.VerifyEntity;
import com.calsania.droid.mode.OnBizListener;
import com.calsania.droid.storedata.SettingData;

class VerifyResultListener implements OnBizListener {

    final StartupActivity activity;

    VerifyResultListener(StartupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBizSuccess(int resultCode, Object result) {
        if (result instanceof VerifyEntity) {
            VerifyEntity verifyEntity = (VerifyEntity) result;
            if (1 == verifyEntity.getReviewed()) {
                SettingData.setVerifyResult(activity, 1);
                activity.initStartup();
            } else {
                SettingData.setVerifyResult(activity, 0);
                activity.goToYueMain();
            }
        }
    }

    @Override
    public void onBizFailure(int errorCode, String errorMsg) {
        activity.goToYueMain();
    }

    @Override
    public void onBizStatus(int status) {

    }

}
