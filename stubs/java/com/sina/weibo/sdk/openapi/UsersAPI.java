/*
 * Stand-in for the Sina Weibo SDK (UsersAPI): Weibo is not reached. show answers, on the main
 * looper, the profile of the account a test handed to SsoHandler.answerSignInOnce when the uid
 * and access token are that account's; anything else answers an invalid-token error.
 */
package com.sina.weibo.sdk.openapi;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sina.weibo.sdk.net.RequestAnswer;
import com.sina.weibo.sdk.net.RequestListener;

import org.json.JSONException;
import org.json.JSONObject;

public class UsersAPI {

    private final Oauth2AccessToken token;

    public UsersAPI(Context context, String appKey, Oauth2AccessToken token) {
        // context and appKey are ignored here; the SDK sends appKey with its request.
        this.token = token;
    }

    public void show(long uid, RequestListener listener) {
        JSONObject account = SsoHandler.handedAccount();
        String response = null;
        if (account != null && account.optString("uid").equals(String.valueOf(uid))
                && account.optString("access_token").equals(token.getToken())) {
            try {
                response = new JSONObject().put("id", uid).put("idstr", String.valueOf(uid))
                        .put("screen_name", account.optString("screen_name"))
                        .put("name", account.optString("screen_name"))
                        .put("profile_image_url", account.optString("profile_image_url"))
                        .toString();
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
        }
        new Handler(Looper.getMainLooper()).post(new RequestAnswer(listener, response,
                "{\"error\":\"invalid_access_token\",\"error_code\":21332}"));
    }
}
