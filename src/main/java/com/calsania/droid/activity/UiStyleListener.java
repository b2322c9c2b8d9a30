/*
 * Handles the UI style reply during startup. A UcEntity with a higher revise id than the current
 * config starts icon caching and download. An equal or lower id sets state to failed, so the
 * splash leaves on the next poll. A request failure resets the stored UI config and marks the
 * state ready.
 */
package com.calsania.droid.activity;

import com.calsania.droid.application.MainApplication;
import com.calsania.droid.entity.UiConfigEntity;
import com.calsania.droid.mode.OnBizListener;
import com.calsania.droid.utils.UiConfigUtils;

class UiStyleListener implements OnBizListener {

    final StartupActivity activity;

    UiStyleListener(StartupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBizSuccess(int resultCode, Object result) {
        // A result of any other type changes nothing and leaves the state idle until the countdown
        // ends.
        if (result instanceof UiConfigEntity.UcEntity) {
            UiConfigEntity.UcEntity ucEntity = (UiConfigEntity.UcEntity) result;
            if (ucEntity.getReviseId() > UiConfigUtils.sUcEntity.getReviseId()) {
                activity.uiConfig.cacheIcons(ucEntity);
                activity.uiConfig.downloadIcons();
            } else {
                activity.uiConfig.setState(StartupActivity.UiConfigSyncer.STATE_FAILED);
            }
        }
    }

    @Override
    public void onBizFailure(int errorCode, String errorMsg) {
        UiConfigUtils.reset(MainApplication.getContext());
        activity.uiConfig.setState(StartupActivity.UiConfigSyncer.STATE_READY);
    }

    @Override
    public void onBizStatus(int status) {

    }

}
