/*
 * Stand-in for the Sina Weibo SDK (AuthInfo): the app key, redirect URL and scope of a sign-in.
 * Nothing is sent anywhere.
 */
package com.sina.weibo.sdk.auth;

import android.content.Context;

public class AuthInfo {

    /**
     * This constructor drops every argument, while the SDK's AuthInfo keeps the app key, redirect
     * URL and scope for its sign-in requests.
     */
    public AuthInfo(Context context, String appKey, String redirectUrl, String scope) {
    }
}
