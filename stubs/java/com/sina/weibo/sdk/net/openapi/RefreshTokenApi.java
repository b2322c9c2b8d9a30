/*
 * Stand-in for the Sina Weibo SDK (RefreshTokenApi): Weibo is not reached. refreshToken answers,
 * on the main looper, the tokens of the account a test handed to SsoHandler.answerSignInOnce
 * when the refresh token is that account's; anything else answers an expired-token error.
 */
package com.sina.weibo.sdk.net.openapi;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sina.weibo.sdk.net.RequestAnswer;
import com.sina.weibo.sdk.net.RequestListener;

import org.json.JSONException;
import org.json.JSONObject;

public class RefreshTokenApi {

    public static RefreshTokenApi create(Context context) {
        return new RefreshTokenApi();
    }

    /**
     * appKey is ignored here, unlike the SDK, which sends it to Weibo with the refresh token.
     */
    public void refreshToken(String appKey, String refreshToken, RequestListener listener) {
        JSONObject account = SsoHandler.handedAccount();
        String response = null;
        if (account != null && account.optString("refresh_token").equals(refreshToken)) {
            try {
                response = new JSONObject()
                        .put("access_token", account.optString("access_token"))
                        .put("expires_in", "157679999")
                        .put("refresh_token", refreshToken)
                        .put("uid", account.optString("uid")).toString();
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
        }
        new Handler(Looper.getMainLooper()).post(new RequestAnswer(listener, response,
                "{\"error\":\"expired_token\",\"error_code\":21327}"));
    }
}
