/*
 * Drives a share flow. startShare signals the listener and asks the server for share data by name.
 * shareWith hands a ShareData to ShareManager with a ShareResultListener. When the SDK reports a
 * finished share and the data's callback flag is 1, the share is reported to the server through
 * BizActivityCallback; otherwise the listener is told at once. The activity must forward
 * onActivityResult so the SDK receives its results.
 */
package com.calsania.droid.mode;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.calsania.droid.entity.ShareCallback;
import com.calsania.droid.entity.ShareData;
import com.calsania.droid.manager.ShareManager;
import com.calsania.droid.utils.Logger;

public class BizShareWork {

    static Logger logger = Logger.getLogger(BizShareWork.class
            .getSimpleName());

    /**
     * The application context is used for the network jobs. The activity itself is kept for the
     * SDK and for the finishing check.
     */
    private Context appContext;
    private Activity activity;
    /**
     * May be null. Every call made on it here is null-checked first.
     */
    ShareWorkListener listener;


    /**
     * startWork can fire twice in one share: once before the share-data request and again before
     * the callback report.
     */
    public interface ShareWorkListener {
        public void startWork();

        public void onShareCancel();

        public void onShareError(int errcode, String errMsg);

        public void onShareFinish(ShareCallback callback);

        public void endWork();
    }

    public BizShareWork(Activity activity, ShareWorkListener listener) {
        appContext = activity.getApplicationContext();
        this.activity = activity;
        this.listener = listener;
    }

    final boolean isActivityFinishing() {
        return activity.isFinishing();
    }

    /**
     * 分享入口
     * @param shareName
     */
    public void startShare(String shareName) {
        if (listener != null) {
            listener.startWork();
        }
        // The share-data job runs on the application context, and its reply goes to a
        // ShareDataListener built around this object.
        BizActivityShareto bizShareTo = new BizActivityShareto(appContext);
        bizShareTo.addParams(shareName);
        bizShareTo.executeJob(new ShareDataListener(this));
    }

    /**
     * 传递给三方分享SDK，
     */
    private ShareManager shareManager;
    final void shareWith(ShareData shareData) {
        shareManager = new ShareManager();
        // The result listener captures this ShareData's callback flag and parameter, so each share
        // reports with its own values.
        shareManager.init(activity,
                new ShareResultListener(shareData.getCallback(), shareData.getCallbackParameter()));
        shareManager.share(shareData);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (shareManager != null) {
            shareManager.onActivityResult(requestCode, resultCode, data);
        }
    }

    class ShareResultListener implements ShareManager.ShareListener {
        final BizShareWork work = BizShareWork.this;
        private int callback;
        private String callbackParameter;
        public ShareResultListener(int callback, String callbackParameter) {
            this.callback = callback;
            this.callbackParameter = callbackParameter;
        }

        @Override
        public void onShareFinish(String media) {
            /**
             * 分享结束，告知服务器
             */
            // 再次验证一次
            if (isActivityFinishing()) {
                logger.d("onShareFinish finishing");
                return;
            }
            // 重新请求
            if(callback == 1) {
                if (listener != null) {
                    listener.startWork();
                }

                BizActivityCallback bizCallback = new BizActivityCallback(appContext);
                bizCallback.addParams(callbackParameter, media);
                bizCallback.executeJob(new ShareFinishListener(this));
            }else {
                if (listener != null) {
                    listener.onShareFinish(null);
                }
            }

        }

        @Override
        public void onShareError(String error) {
            if (listener != null) {
                // The SDK's error text is replaced by a fixed message with code 0.
                listener.onShareError(0, "分享失败!");
            }
        }

        @Override
        public void onShareCancel(String media) {
            if (listener != null) {
                listener.onShareCancel();
            }
        }
    }
}
