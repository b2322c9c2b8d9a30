/*
 * Handles WeChat login and token refresh for the OpenShareAPI framework. doOauthVerify stores the
 * listener in a static field and sends an auth request. WeChat's answer arrives later through the
 * static onAuthResp, which clears that field and then either exchanges the code through
 * WeixinTokenTask or reports cancel or error. init must run before the other methods because it
 * creates the api instance, and only one login can wait at a time, since a second call replaces
 * the stored listener.
 */
package com.brivarex.weixin;

import com.brivarex.OpenShareAPI;
import com.brivarex.OpenShareListener;
import com.calsania.droid.application.MainApplication;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * WeChat login. WeChat answers through the host's wxapi.WXEntryActivity, which hands the answer
 * to onAuthResp; the code it carries is then traded for the tokens and the user's profile.
 */
public class OpenShareWeixinAPI extends OpenShareAPI {

    public static final String APP_ID = "YOUR_WX_APP_ID";
    static final String APP_SECRET = "YOUR_WX_APP_SECRET";

    static final String URL_ACCESS_TOKEN = "https://api.weixin.qq.com/sns/oauth2/access_token";
    static final String URL_REFRESH_TOKEN = "https://api.weixin.qq.com/sns/oauth2/refresh_token";
    static final String URL_USERINFO = "https://api.weixin.qq.com/sns/userinfo";

    // the login waiting for WeChat's answer
    private static OpenShareListener authListener;

    private IWXAPI api;

    public OpenShareWeixinAPI() {
    }

    @Override
    public void init() {
        api = WXAPIFactory.createWXAPI(mActivity, APP_ID, true);
        api.registerApp(APP_ID);
    }

    @Override
    public void doOauthVerify(OpenShareListener listener) {
        // Fails at once with onError when WeChat is not installed, storing no listener and leaving
        // the auth flag untouched.
        if (!api.isWXAppInstalled()) {
            listener.onError(new Exception("weixin not installed."));
            return;
        }
        authListener = listener;
        // tells WXEntryActivity that the next answer is a login, not a share
        MainApplication.sWeixinAuth = true;
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = String.valueOf(System.currentTimeMillis());
        api.sendReq(req);
    }

    @Override
    public void doRefreshToken(String token, OpenShareListener listener) {
        // A refresh skips the profile fetch, so the listener gets only the tokens and openid.
        new WeixinTokenTask(listener, false).execute(URL_REFRESH_TOKEN + "?appid=" + APP_ID
                + "&grant_type=refresh_token&refresh_token=" + token);
    }

    /**
     * WeChat's answer to doOauthVerify, from WXEntryActivity.
     */
    public static void onAuthResp(SendAuth.Resp resp) {
        // The flag is cleared first, so even an answer with no waiting listener resets
        // WXEntryActivity's routing.
        MainApplication.sWeixinAuth = false;
        OpenShareListener listener = authListener;
        // The listener is taken and cleared before dispatch, so a repeated answer finds null and
        // is ignored.
        authListener = null;
        if (listener == null) {
            return;
        }
        if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
            // A successful answer carries a code that WeixinTokenTask exchanges for tokens; it
            // then fetches the nickname and avatar before calling onComplete.
            new WeixinTokenTask(listener, true).execute(URL_ACCESS_TOKEN + "?appid=" + APP_ID + "&secret="
                    + APP_SECRET + "&code=" + resp.code + "&grant_type=authorization_code");
        } else if (resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
            listener.onCancel();
        } else {
            listener.onError(new Exception(resp.errStr));
        }
    }

}
