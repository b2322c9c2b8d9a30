/*
 * Stand-in for the Tencent QQ open SDK (Tencent): QQ is not reached. Sign-in answers cancelled
 * unless a test's own call (answerSignInOnce) hands the account the next sign-in gives. As with
 * the SDK, the answer comes back through the activity's onActivityResult (request 11101) on the
 * main looper, and the activity must pass it on to onActivityResultData. UserInfo answers from
 * the handed account.
 */
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.calsania.stubs.ActivityResult;
import com.tencent.connect.auth.QQToken;

import org.json.JSONException;
import org.json.JSONObject;

public class Tencent {

    static final int REQUEST_LOGIN = 11101;

    private static JSONObject account;
    private static boolean signInPending;

    private String openId;
    private String accessToken;

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent();
    }

    /**
     * Test knob: the next login answers with this account; user info answers from it while its
     * openid and access token are used.
     */
    public static void answerSignInOnce(String openId, String accessToken, String nickname,
            String headUrl) {
        try {
            account = new JSONObject().put("openid", openId).put("access_token", accessToken)
                    .put("nickname", nickname).put("figureurl_qq_1", headUrl);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        signInPending = true;
    }

    public int login(Activity activity, String scope, IUiListener listener) {
        Intent data = null;
        int resultCode = Activity.RESULT_CANCELED;
        if (signInPending) {
            signInPending = false;
            try {
                JSONObject response = new JSONObject().put("ret", 0)
                        .put("openid", account.getString("openid"))
                        .put("access_token", account.getString("access_token"))
                        .put("expires_in", "7776000");
                data = new Intent().putExtra("key_response", response.toString());
                resultCode = Activity.RESULT_OK;
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
        }
        new Handler(Looper.getMainLooper()).post(
                new ActivityResult(activity, REQUEST_LOGIN, resultCode, data));
        return 0;
    }

    public void setAccessToken(String token, String expiresIn) {
        // expiresIn is ignored here, so getQQToken never checks expiry, while the SDK keeps the
        // token's expiry.
        accessToken = token;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public QQToken getQQToken() {
        JSONObject owner = null;
        if (account != null && account.optString("openid").equals(openId)
                && account.optString("access_token").equals(accessToken)) {
            owner = account;
        }
        return new QQToken(openId, accessToken, owner);
    }

    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data,
            IUiListener listener) {
        if (requestCode != REQUEST_LOGIN || listener == null) {
            return false;
        }
        if (resultCode == Activity.RESULT_OK && data != null) {
            try {
                listener.onComplete(new JSONObject(data.getStringExtra("key_response")));
            } catch (JSONException e) {
                listener.onError(new UiError(-4, e.getMessage(), null));
            }
        } else {
            listener.onCancel();
        }
        return true;
    }
}
