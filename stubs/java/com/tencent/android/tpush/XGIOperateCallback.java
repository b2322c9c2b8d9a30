/*
 * Stand-in for the Tencent XG push SDK (XGIOperateCallback): how a register call answers.
 */
package com.tencent.android.tpush;

public interface XGIOperateCallback {
    void onSuccess(Object data, int flag);

    void onFail(Object data, int errCode, String msg);
}
