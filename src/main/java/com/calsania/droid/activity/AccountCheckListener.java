/*
 * Handles the startup user-info reply. On either success or failure it compares the id code
 * captured when the request began with the one stored now, and sends the login broadcast if they
 * differ. A not-access failure also starts an auto-login from the saved account.
 */
package com.calsania.droid.activity;

import android.text.TextUtils;

import com.calsania.droid.mode.OnBizListener;
import com.calsania.droid.netapi.NetApiConstants;
import com.calsania.droid.storedata.UserDB;

class AccountCheckListener implements OnBizListener {

    final StartupActivity activity;
    final String idCode;

    AccountCheckListener(StartupActivity activity, String idCode) {
        this.activity = activity;
        this.idCode = idCode;
    }

    @Override
    public void onBizSuccess(int resultCode, Object result) {
        // 未改变, 维持不变
        String idCodeInDB = UserDB.getIdCode(activity);
        // TextUtils.equals treats two nulls as equal, so an unchanged or still-absent code sends
        // nothing.
        if (!TextUtils.equals(idCode, idCodeInDB)) {

            activity.sendLoginBroadcast();
        }
    }

    @Override
    public void onBizFailure(int errorCode, String errorMsg) {
        // 未改变, 维持不变
        String idCodeInDB = UserDB.getIdCode(activity);
        if (!TextUtils.equals(idCode, idCodeInDB)) {
            activity.sendLoginBroadcast();
        }

        // Only a failure of errorCode 2 triggers an auto-login from the saved account.
        if (errorCode == NetApiConstants.RET_NOTACCESS) {

            activity.autoLogin();
        }
    }

    @Override
    public void onBizStatus(int status) {

    }

}
