/*
 * Callback for the message-count request made by TabWebFragment: a MsgCountEntity result passes
 * its new-count value to showMessageCount, which shows or hides the badge; failures and status
 * updates leave the badge unchanged.
 */
package com.calsania.droid.fragment;

import com.calsania.droid.entity.MsgCountEntity;
import com.calsania.droid.mode.OnBizListener;

class TabMessageCountListener implements OnBizListener {
    final TabWebFragment fragment;
    TabMessageCountListener(TabWebFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onBizSuccess(int resultCode, Object object) {
        if (object instanceof MsgCountEntity) {
            MsgCountEntity entity = (MsgCountEntity) object;
            int count = entity.getNewCounts();
            fragment.showMessageCount(count);
        }
    }

    @Override
    public void onBizFailure(int errorCode, String errorMsg) {
    }

    @Override
    public void onBizStatus(int status) {
    }
}
