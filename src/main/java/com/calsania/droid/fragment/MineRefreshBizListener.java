/*
 * When a refresh request succeeds, this listener sends MineFragment's login event whatever the
 * result holds; failures and status updates are ignored.
 */
package com.calsania.droid.fragment;

import com.calsania.droid.mode.OnBizListener;

class MineRefreshBizListener implements OnBizListener {
    final MineFragment fragment;
    MineRefreshBizListener(MineFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onBizSuccess(int resultCode, Object object) {
        fragment.sendLoginEvent();
    }

    @Override
    public void onBizFailure(int errorCode, String errorMsg) {

    }

    @Override
    public void onBizStatus(int status) {
    }
}
