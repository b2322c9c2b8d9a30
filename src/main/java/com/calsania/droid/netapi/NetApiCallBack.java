package com.calsania.droid.netapi;

/**
 * Callback for network requests: success and failure must be implemented, while the loading,
 * cancel and start hooks are optional no-ops.
 */
public abstract class NetApiCallBack {

    /**
     * 返回成功时,回调函数
     */
    public abstract void onSuccess(String result);

    /**
     * 连接出错时,回调函数
     */
    public abstract void onFailure(int ret, String errmsg);

    public void onLoading(long total, long current, boolean isUploading) {
    }

    public void onCancelled() {
    }

    public void onStart() {
    }
}
