/*
 * Handler for a BaseWebFragment that acts on what: 0 shows the last refresh time, 1 refreshes this
 * page, and 2 asks other pages to refresh through ActionConstants; any other code is ignored.
 */
package com.calsania.droid.fragment;

import android.os.Handler;
import android.os.Message;

import com.calsania.droid.constants.ActionConstants;

class WebMessageHandler extends Handler {
    final BaseWebFragment fragment;
    WebMessageHandler(BaseWebFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                fragment.showRefreshTime();
                break;
            case 1:
                fragment.refresh();
                break;
            case 2:
                ActionConstants.notifyOtherPageRefresh();
                break;
        }
    }
}
