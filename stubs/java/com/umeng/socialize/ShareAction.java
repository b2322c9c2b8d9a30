/*
 * Stand-in for the Umeng share SDK (ShareAction): no platform is reached and nothing is sent.
 * A share answers cancelled unless a test's own call (answerResultOnce, answerErrorOnce) tells
 * the next share to answer done or failed. As with the SDK, QQ, Qzone and Sina answer through
 * the activity's onActivityResult, which must pass them on to UMShareAPI.onActivityResult;
 * WeChat and its moments answer the listener directly. Both on the main looper.
 */
package com.umeng.socialize;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.calsania.stubs.ActivityResult;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

public class ShareAction {

    static final int CANCEL = 0;
    static final int RESULT = 1;
    static final int ERROR = 2;

    private static int nextAnswer = CANCEL;

    private final Activity activity;
    private SHARE_MEDIA platform;
    private UMShareListener listener;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    /** Test knob: the next share answers done (onResult). */
    public static void answerResultOnce() {
        nextAnswer = RESULT;
    }

    /** Test knob: the next share answers failed (onError). */
    public static void answerErrorOnce() {
        nextAnswer = ERROR;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    /**
     * Text, title, target URL and media are ignored and never sent here, whereas the SDK shares
     * them.
     */
    public ShareAction withText(String text) {
        return this;
    }

    public ShareAction withTitle(String title) {
        return this;
    }

    public ShareAction withTargetUrl(String url) {
        return this;
    }

    public ShareAction withMedia(UMImage image) {
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        this.listener = listener;
        return this;
    }

    public void share() {
        ShareActionAnswer answer = new ShareActionAnswer(platform, listener, nextAnswer);
        nextAnswer = CANCEL;
        Handler main = new Handler(Looper.getMainLooper());
        if (platform == SHARE_MEDIA.WEIXIN || platform == SHARE_MEDIA.WEIXIN_CIRCLE) {
            main.post(answer);
            return;
        }
        int requestCode = platform == SHARE_MEDIA.SINA ? 32973
                : platform == SHARE_MEDIA.QZONE ? 10104 : 10103;
        UMShareAPI.get(activity).await(requestCode, answer);
        main.post(new ActivityResult(activity, requestCode,
                answer.answer == RESULT ? Activity.RESULT_OK : Activity.RESULT_CANCELED, null));
    }
}
