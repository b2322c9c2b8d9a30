/*
 * Stand-in for the Tencent XG push SDK: tells a register callback its token.
 */
package com.tencent.android.tpush;

class XGPushManagerAnswer implements Runnable {

    final XGIOperateCallback callback;
    final String token;

    XGPushManagerAnswer(XGIOperateCallback callback, String token) {
        this.callback = callback;
        this.token = token;
    }

    @Override
    public void run() {
        if (callback != null) {
            callback.onSuccess(token, 0);
        }
    }
}
