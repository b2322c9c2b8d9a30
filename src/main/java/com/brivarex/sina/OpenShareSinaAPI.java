/*
 * Runs Weibo sign-in through the Sina SDK, and token refresh through its RefreshTokenApi.
 * doOauthVerify stores the listener and starts SSO authorization; the host must forward
 * onActivityResult so the handler can finish it. AuthListener parses the returned token into the
 * token field. When the token is valid, fetchUserInfo requests the profile, and
 * SinaUserInfoListener combines it with that token into the final result. doRefreshToken runs on
 * its own and reports through RefreshTokenListener.
 */
package com.brivarex.sina;

import android.content.Intent;
import android.os.Bundle;

import com.brivarex.OpenShareAPI;
import com.brivarex.OpenShareListener;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.net.RequestListener;
import com.sina.weibo.sdk.net.openapi.RefreshTokenApi;
import com.sina.weibo.sdk.openapi.UsersAPI;
import com.calsania.droid.utils.Logger;

public class OpenShareSinaAPI extends OpenShareAPI {

    public static final String SCOPE  = "email,direct_messages_read,direct_messages_write," + "friendships_groups_read,friendships_groups_write,statuses_to_me_read," + "follow_app_official_microblog," + "invitation_write";

    public static final String REDIRECT_URL = "http://sns.whalecloud.com/sina2/callback";

    static Logger sinaLogger = Logger.getLogger(OpenShareSinaAPI.class.getSimpleName());

    Oauth2AccessToken token;

    private SsoHandler ssoHandler;
    private UsersAPI usersApi;
    private RequestListener userInfoListener;

    OpenShareListener listener;

    /**
     * The profile listener is created once here and reused for every login on this object.
     */
    public OpenShareSinaAPI() {
        userInfoListener = new SinaUserInfoListener(this);
    }

    @Override
    public void init() {
    }

    @Override
    public void doOauthVerify(OpenShareListener listener) {
        this.listener = listener;
        AuthInfo authInfo = new AuthInfo(mActivity, "YOUR_WEIBO_APP_KEY",REDIRECT_URL, SCOPE);
        ssoHandler = new SsoHandler(mActivity, authInfo);
        ssoHandler.authorize(new AuthListener());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results that arrive before doOauthVerify has created the handler are ignored.
        if (ssoHandler != null) {
            ssoHandler.authorizeCallBack(requestCode, resultCode, data);
        }
    }

    class AuthListener implements WeiboAuthListener {
        @Override
        public void onComplete(Bundle values) {
            sinaLogger.i("onComplete Bundle");
            token = Oauth2AccessToken.parseAccessToken(values);
            // 从 Bundle 中解析 Token
            if (token.isSessionValid()) {
                sinaLogger.i("onComplete mAccessToken valid");
                fetchUserInfo(token.getToken());
            } else {
                String code = values.getString("code");
                sinaLogger.i("onComplete code: " + code);
                listener.onCancel();
            }
        }

        @Override
        public void onCancel() {
            listener.onCancel();
        }
        @Override
        public void onWeiboException(WeiboException e) {
            listener.onError(e);
        }
    }

    private void fetchUserInfo(String token) {

        usersApi = new UsersAPI(mActivity, "YOUR_WEIBO_APP_KEY", this.token);

        // The uid from the token field is parsed as a number, so a non-numeric or null uid throws
        // NumberFormatException before the request is sent.
        long uid = Long.parseLong(this.token.getUid());
        usersApi.show(uid, userInfoListener);
    }

    @Override
    public void doRefreshToken(String token, OpenShareListener listener) {
        // Runs apart from login. It needs only mActivity, set by OpenShareAPI.get, and reports
        // through a new RefreshTokenListener bound to the given listener rather than the listener
        // field.
        RefreshTokenApi weiboApi = RefreshTokenApi.create(mActivity.getApplicationContext());
        String appKey = "YOUR_WEIBO_APP_KEY";
        weiboApi.refreshToken(appKey, token, new RefreshTokenListener(this, listener));
    }

}
