/*
 * Builds the final Sina sign-in result from the profile reply and the token that AuthListener
 * stored on OpenShareSinaAPI, then reports it to that object's listener.
 */
package com.brivarex.sina;

import android.text.TextUtils;

import com.brivarex.OpenShareAuthResult;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.net.RequestListener;
import com.sina.weibo.sdk.openapi.models.User;

class SinaUserInfoListener implements RequestListener {
    final OpenShareSinaAPI sinaApi;

    SinaUserInfoListener(OpenShareSinaAPI api) {
        sinaApi = api;
    }

    @Override
    public void onComplete(String response) {
        OpenShareSinaAPI.sinaLogger.i("user info : " + response);
        // An empty or null reply is reported as onError(null). Token, uid and refresh token come
        // from sinaApi.token, so this must only run after AuthListener has set it; name and avatar
        // come from the parsed User.
        if (!TextUtils.isEmpty(response)) {
            User user = User.parse(response);
            OpenShareAuthResult authResult = new OpenShareAuthResult();
            authResult.setAccess_token(sinaApi.token.getToken());
            authResult.setUid(sinaApi.token.getUid());
            authResult.setHeadurl(user.profile_image_url);
            authResult.setScreen_name(user.screen_name);
            authResult.setRefresh_token(sinaApi.token.getRefreshToken());
            sinaApi.listener.onComplete(authResult);
        } else {
            sinaApi.listener.onError(null);
        }
    }

    @Override
    public void onWeiboException(WeiboException e) {
        OpenShareSinaAPI.sinaLogger.i("RequestListener onWeiboException : " + e.getMessage());
        sinaApi.listener.onError(e);
    }

}
