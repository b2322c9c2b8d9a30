/*
 * Runs QQ login through the Tencent SDK and builds an OpenShareAuthResult. init creates the client
 * and an empty result, and doOauthVerify stores the listener and starts login. The result
 * forwarded to onActivityResult reaches LoginListener, which saves the token and openid.
 * getUserInfo then fetches the profile, and UserInfoListener adds it before calling onComplete.
 * UserInfoListener shares the authResult and listener fields with this class.
 */
package com.brivarex.qq;

import android.content.Intent;
import android.text.TextUtils;

import com.brivarex.OpenShareAPI;
import com.brivarex.OpenShareAuthResult;
import com.brivarex.OpenShareListener;
import com.tencent.connect.UserInfo;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.calsania.droid.utils.Logger;

import org.json.JSONObject;

public class OpenShareQQAPI extends OpenShareAPI {

    public static final String SCOPE = "email,direct_messages_read,direct_messages_write," + "friendships_groups_read,friendships_groups_write,statuses_to_me_read," + "follow_app_official_microblog," + "invitation_write";

    static Logger qqLogger = Logger.getLogger(OpenShareQQAPI.class.getSimpleName());

    private Tencent tencent;
    private LoginListener loginListener;
    UserInfo userInfo;
    OpenShareAuthResult authResult;
    OpenShareListener listener;

    @Override
    public void init() {
        tencent = Tencent.createInstance("YOUR_QQ_APP_ID", mActivity.getApplicationContext());
        authResult = new OpenShareAuthResult();
    }

    @Override
    public void doOauthVerify(OpenShareListener listener) {
        this.listener = listener;
        loginListener = new LoginListener();
        tencent.login(mActivity, null, loginListener);
    }

    /**
     * Does not contact the server: it answers synchronously with a result that holds only the
     * given token, as the access token.
     */
    @Override
    public void doRefreshToken(String token, OpenShareListener listener) {
        final OpenShareAuthResult authResult = new OpenShareAuthResult();
        authResult.setAccess_token(token);
        listener.onComplete(authResult);
    }

    /**
     * Returns true only when access_token, expires_in and openid are all present and non-empty. A
     * missing key throws JSONException, which is caught and yields false. On success the access
     * token is also stored as the refresh token.
     */
    public boolean initOpenidAndToken(JSONObject jsonObject) {
        try {
            String token = jsonObject.getString("access_token");
            String expires = jsonObject.getString("expires_in");
            String openId = jsonObject.getString("openid");
            if (!TextUtils.isEmpty(token) && !TextUtils.isEmpty(expires) && !TextUtils.isEmpty(openId)) {
                tencent.setAccessToken(token, expires);
                tencent.setOpenId(openId);
                authResult.setAccess_token(token);
                authResult.setRefresh_token(token);
                authResult.setUid(openId);
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public void getUserInfo() {
        userInfo = new UserInfo(mActivity.getApplicationContext(), tencent.getQQToken());
        userInfo.getUserInfo(new UserInfoListener(this));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Hands the returned Intent to the SDK, which calls back into LoginListener.
        Tencent.onActivityResultData(requestCode, resultCode, data, loginListener);
    }

    class LoginListener implements IUiListener {

        @Override
        public void onComplete(Object value) {
            qqLogger.i("onComplete");
            // The profile request needs the token and openid already set on the Tencent client, so
            // it only starts after parsing succeeds.
            if (initOpenidAndToken((JSONObject) value)) {
                getUserInfo();
            } else {
                listener.onError(new Exception("get token error."));
            }
        }

        @Override
        public void onError(UiError e) {
            qqLogger.i("onError : " + e.toString());
            listener.onError(new Exception(e.errorMessage));
        }

        @Override
        public void onCancel() {
            qqLogger.i("onCancel");
            listener.onCancel();
        }

    }

}
