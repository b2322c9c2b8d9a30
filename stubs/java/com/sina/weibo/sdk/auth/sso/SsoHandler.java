/*
 * Stand-in for the Sina Weibo SDK (SsoHandler): Weibo is not reached. Sign-in answers cancelled
 * unless a test's own call (answerSignInOnce) hands the account the next sign-in gives. As with
 * the SDK's single sign-on, the answer comes back through the activity's onActivityResult
 * (request 32973) on the main looper, and the activity must pass it on to authorizeCallBack.
 * UsersAPI and RefreshTokenApi answer from the handed account.
 */
package com.sina.weibo.sdk.auth.sso;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.calsania.stubs.ActivityResult;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.WeiboAuthListener;

import org.json.JSONException;
import org.json.JSONObject;

public class SsoHandler {

    static final int REQUEST_SSO = 32973;

    private static JSONObject account;
    private static boolean signInPending;

    private final Activity activity;
    private WeiboAuthListener listener;

    public SsoHandler(Activity activity, AuthInfo authInfo) {
        this.activity = activity;
    }

    /**
     * Test knob: the next sign-in answers with this account; user info and token refresh answer
     * from it while its uid, access token and refresh token are used.
     */
    public static void answerSignInOnce(String uid, String accessToken, String refreshToken,
            String nickname, String headUrl) {
        try {
            account = new JSONObject().put("uid", uid).put("access_token", accessToken)
                    .put("refresh_token", refreshToken).put("screen_name", nickname)
                    .put("profile_image_url", headUrl);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        signInPending = true;
    }

    /** The account a test handed, or null: stand-in plumbing for UsersAPI and RefreshTokenApi. */
    public static JSONObject handedAccount() {
        return account;
    }

    public void authorize(WeiboAuthListener listener) {
        this.listener = listener;
        Intent data = null;
        int resultCode = Activity.RESULT_CANCELED;
        if (signInPending) {
            signInPending = false;
            data = new Intent().putExtra("uid", account.optString("uid"))
                    .putExtra("access_token", account.optString("access_token"))
                    .putExtra("refresh_token", account.optString("refresh_token"))
                    .putExtra("expires_in", "157679999");
            resultCode = Activity.RESULT_OK;
        }
        new Handler(Looper.getMainLooper()).post(
                new ActivityResult(activity, REQUEST_SSO, resultCode, data));
    }

    public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_SSO || listener == null) {
            return;
        }
        if (resultCode == Activity.RESULT_OK && data != null) {
            listener.onComplete(data.getExtras());
        } else {
            listener.onCancel();
        }
    }
}
