/*
 * Callback for the login requests started by StartupActivity.autoLogin. A successful login sends
 * the local login broadcast; failures and status updates are ignored.
 */
package com.calsania.droid.activity;

import com.calsania.droid.mode.OnBizListener;

class LoginBroadcastListener implements OnBizListener {

    final StartupActivity activity;

    LoginBroadcastListener(StartupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBizSuccess(int resultCode, Object result) {
        // 自动登录成功,发送登录广播
        activity.sendLoginBroadcast();
    }

    @Override
    public void onBizFailure(int errorCode, String errorMsg) {
    }

    @Override
    public void onBizStatus(int status) {

    }

}
