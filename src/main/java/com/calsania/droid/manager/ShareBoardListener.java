/*
 * Receives the share SDK's result callbacks, logs each one and forwards it to the manager's
 * ShareListener as a string media code from toMediaCode. For example, SHARE_MEDIA.QQ becomes "5"
 * and an unmapped platform becomes "0".
 */
package com.calsania.droid.manager;

import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

class ShareBoardListener implements UMShareListener {

    final ShareManager manager;

    ShareBoardListener(ShareManager manager){
        this.manager = manager;
    }

    @Override
    public void onResult(SHARE_MEDIA share_media) {
        ShareManager.logger.i("ShareBoardlistener  onResult: " + share_media);
        // The listener is optional; without one from init, the result is only logged.
        if (manager.listener != null)
            manager.listener.onShareFinish(manager.toMediaCode(share_media));
    }
    @Override
    public void onError(SHARE_MEDIA share_media, Throwable throwable) {
        // The throwable is not passed on, so the listener only learns the media code.
        ShareManager.logger.i("ShareBoardlistener  onError");
        if (manager.listener != null)
            manager.listener.onShareError(manager.toMediaCode(share_media));
    }
    @Override
    public void onCancel(SHARE_MEDIA share_media) {
        ShareManager.logger.i("ShareBoardlistener  onCancel: " + share_media);
        if (manager.listener != null)
            manager.listener.onShareCancel(manager.toMediaCode(share_media));
    }
}
