/*
 * Stand-in for the Sina Weibo SDK (Oauth2AccessToken): reads a Weibo token from a sign-in's
 * Bundle or from a token answer's JSON, as the SDK does. A session is valid while it has an
 * access token that has not expired.
 */
package com.sina.weibo.sdk.auth;

import android.os.Bundle;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class Oauth2AccessToken {

    private String uid = "";
    private String accessToken = "";
    private String refreshToken = "";
    private long expiresTime;

    public static Oauth2AccessToken parseAccessToken(Bundle bundle) {
        if (bundle == null) {
            return null;
        }
        Oauth2AccessToken token = new Oauth2AccessToken();
        token.set(bundle.getString("uid"), bundle.getString("access_token"),
                bundle.getString("refresh_token"), bundle.getString("expires_in"));
        return token;
    }

    public static Oauth2AccessToken parseAccessToken(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            JSONObject o = new JSONObject(json);
            Oauth2AccessToken token = new Oauth2AccessToken();
            token.set(o.optString("uid"), o.optString("access_token"),
                    o.optString("refresh_token"), o.optString("expires_in"));
            return token;
        } catch (JSONException e) {
            return null;
        }
    }

    private void set(String uid, String accessToken, String refreshToken, String expiresIn) {
        this.uid = uid == null ? "" : uid;
        this.accessToken = accessToken == null ? "" : accessToken;
        this.refreshToken = refreshToken == null ? "" : refreshToken;
        if (!TextUtils.isEmpty(expiresIn) && !"0".equals(expiresIn)) {
            expiresTime = System.currentTimeMillis() + Long.parseLong(expiresIn) * 1000;
        }
    }

    public boolean isSessionValid() {
        return !TextUtils.isEmpty(accessToken) && expiresTime != 0
                && System.currentTimeMillis() < expiresTime;
    }

    public String getToken() {
        return accessToken;
    }

    public String getUid() {
        return uid;
    }

    public String getRefreshToken() {
        return refreshToken;
    }
}
