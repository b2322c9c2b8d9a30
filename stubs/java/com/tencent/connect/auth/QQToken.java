/*
 * Stand-in for the Tencent QQ open SDK (QQToken): the signed-in user's openid and access token,
 * and, in this stand-in, the account they were handed out for (null when none), which
 * UserInfo answers from.
 */
package com.tencent.connect.auth;

import org.json.JSONObject;

public class QQToken {

    private final String openId;
    private final String accessToken;
    private final JSONObject account;

    public QQToken(String openId, String accessToken, JSONObject account) {
        this.openId = openId;
        this.accessToken = accessToken;
        this.account = account;
    }

    public String getOpenId() {
        return openId;
    }

    public String getAccessToken() {
        return accessToken;
    }

    /** The account this token signs in, or null: not an SDK member. */
    public JSONObject getAccount() {
        return account;
    }
}
