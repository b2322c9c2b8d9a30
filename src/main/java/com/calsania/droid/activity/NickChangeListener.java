/*
 * Handles the reply to the nickname change request. On success it toasts "modified successfully",
 * stores the new nickname locally and closes the screen. On failure it toasts the resolved error
 * message and leaves the screen open.
 */
package com.calsania.droid.activity;

import android.widget.Toast;

import com.calsania.droid.application.MainApplication;
import com.calsania.droid.mode.OnBizListener;
import com.calsania.droid.netapi.NetApiConstants;
import com.calsania.droid.storedata.UserDB;
import com.calsania.droid.utils.ToastUtils;

class NickChangeListener implements OnBizListener {

    final ChangeNickActivity activity;
    final String nickname;

    NickChangeListener(ChangeNickActivity activity, String nick) {
        this.activity = activity;
        this.nickname = nick;
    }

    @Override
    public void onBizSuccess(int resultCode, Object result) {
        ToastUtils.showToast(activity.getApplicationContext(), "修改成功", Toast.LENGTH_SHORT);
        // The nickname is written locally only after the server accepts it, so a failed request
        // leaves the stored value untouched.
        UserDB.setNickname(MainApplication.getContext(), nickname);
        activity.finish();
    }

    @Override
    public void onBizFailure(int errorCode, String errorMsg) {
        String toastMsg = NetApiConstants.getMessage(errorCode, errorMsg);
        ToastUtils.showToast(activity.getApplicationContext(), toastMsg, Toast.LENGTH_SHORT);
    }

    @Override
    public void onBizStatus(int status) {

    }

}
