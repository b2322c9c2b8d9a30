/*
 * Receives the server reply to OpenShareSinaAPI.doRefreshToken and answers the listener given to
 * that call, not the one stored for login.
 */
package com.brivarex.sina;

import com.brivarex.OpenShareAuthResult;
import com.brivarex.OpenShareListener;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.net.RequestListener;

/**
 * Reports the refreshed tokens, or an error: null for a token that fails to parse or is not
 * valid, the WeiboException otherwise.
 */
class RefreshTokenListener implements RequestListener {
    final OpenShareSinaAPI sinaApi;
    final OpenShareListener listener;

    RefreshTokenListener(OpenShareSinaAPI api, OpenShareListener listener) {
        sinaApi = api;
        this.listener = listener;
    }

    @Override
    public void onComplete(String response) {
        OpenShareSinaAPI.sinaLogger.i("doRefreshToken onComplete");
        Oauth2AccessToken accessToken = Oauth2AccessToken.parseAccessToken(response);
        // The null check guards against a reply that fails to parse. Only a token with a valid
        // session yields a result, and that result carries the new access and refresh tokens but
        // no uid, name or avatar.
        if (accessToken != null && accessToken.isSessionValid()) {
            OpenShareAuthResult authResult = new OpenShareAuthResult();
            authResult.setAccess_token(accessToken.getToken());
            authResult.setRefresh_token(accessToken.getRefreshToken());
            listener.onComplete(authResult);
        } else {
            listener.onError(null);
        }
    }

    @Override
    public void onWeiboException(WeiboException e) {
        // The stack trace is printed and the same exception is passed on unchanged.
        e.printStackTrace();
        listener.onError(e);
    }
}
