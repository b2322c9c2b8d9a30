/*
 * Stand-in for the Umeng share SDK: tells a share's listener its outcome.
 */
package com.umeng.socialize;

import com.umeng.socialize.bean.SHARE_MEDIA;

class ShareActionAnswer implements Runnable {

    final SHARE_MEDIA platform;
    final UMShareListener listener;
    final int answer;

    ShareActionAnswer(SHARE_MEDIA platform, UMShareListener listener, int answer) {
        this.platform = platform;
        this.listener = listener;
        this.answer = answer;
    }

    @Override
    public void run() {
        if (listener == null) {
            return;
        }
        if (answer == ShareAction.RESULT) {
            listener.onResult(platform);
        } else if (answer == ShareAction.ERROR) {
            listener.onError(platform, new Throwable("share failed"));
        } else {
            listener.onCancel(platform);
        }
    }
}
