/*
 * Stand-in for the Umeng share SDK (UMShareAPI): no platform is reached. It keeps the share that
 * waits for its activity result and tells its listener the outcome ShareAction gave it when the
 * activity passes that result on.
 */
package com.umeng.socialize;

import android.content.Context;
import android.content.Intent;

public class UMShareAPI {

    private static UMShareAPI instance;

    private int waitingRequest;
    private ShareActionAnswer waiting;

    public static UMShareAPI get(Context context) {
        if (instance == null) {
            instance = new UMShareAPI();
        }
        return instance;
    }

    void await(int requestCode, ShareActionAnswer answer) {
        waitingRequest = requestCode;
        waiting = answer;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (waiting != null && requestCode == waitingRequest) {
            ShareActionAnswer answer = waiting;
            waiting = null;
            answer.run();
        }
    }
}
