/*
 * Callback for a MineFragment login request. On success and on failure it compares the login state
 * stored in UserDB with the fragment's cached logined flag. When they differ it sends a login
 * event; when they match it only refreshes the user area.
 */
package com.calsania.droid.fragment;

import com.calsania.droid.mode.OnBizListener;
import com.calsania.droid.netapi.NetApiConstants;
import com.calsania.droid.storedata.UserDB;

class MineLoginBizListener implements OnBizListener {
    final MineFragment fragment;
    MineLoginBizListener(MineFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onBizSuccess(int resultCode, Object object) {
        // The state is read fresh from UserDB here, and the result object itself is never used.
        boolean logined = UserDB.isLogined(fragment.context);
        if (fragment.logined != logined) {
            fragment.sendLoginEvent();
        } else {
            fragment.refreshUserContent();
        }
    }

    @Override
    public void onBizFailure(int errorCode, String errorMsg) {

        boolean logined = UserDB.isLogined(fragment.context);
        if (fragment.logined != logined) {
            fragment.sendLoginEvent();
            // For error code 2 only, a changed state also triggers autoLogin.
            if (errorCode == NetApiConstants.RET_NOTACCESS) {
                fragment.autoLogin();
            }
        } else {
            fragment.refreshUserContent();
        }
    }

    @Override
    public void onBizStatus(int status) {
    }
}
