/*
 * Picks and prepares a QQ, Weixin or Sina sign-in helper: get builds the matching subclass, binds
 * the calling Activity and runs init, then doOauthVerify starts login and reports through an
 * OpenShareListener. The host Activity must forward its onActivityResult calls to the returned
 * object; the base version only logs.
 */
package com.brivarex;

import android.app.Activity;
import android.content.Intent;

import com.brivarex.qq.OpenShareQQAPI;
import com.brivarex.sina.OpenShareSinaAPI;
import com.brivarex.weixin.OpenShareWeixinAPI;
import com.calsania.droid.mode.BizRegisterThird;
import com.calsania.droid.utils.Logger;

public abstract class OpenShareAPI {

    public static int THIRD_PLATFORM_QQ = BizRegisterThird.THIRD_TYPE_QQ;
    public static int THIRD_PLATFORM_WEIXIN = BizRegisterThird.THIRD_TYPE_WEIXIN;
    public static int THIRD_PLATFORM_SINA = BizRegisterThird.THIRD_TYPE_SINA;

    private static OpenShareAPI instance;
    private static Logger logger = Logger.getLogger(OpenShareAPI.class.getSimpleName());

    protected Activity mActivity;

    /**
     * Builds a new object on every call and replaces the static reference. The Activity is set
     * before init because the QQ init reads it; an unmatched platform throws
     * IllegalArgumentException.
     */
    public static OpenShareAPI get(Activity activity, int platform) {
        if (platform == THIRD_PLATFORM_QQ) {
            instance = new OpenShareQQAPI();
        } else if (platform == THIRD_PLATFORM_WEIXIN) {
            instance = new OpenShareWeixinAPI();
        } else if (platform == THIRD_PLATFORM_SINA) {
            instance = new OpenShareSinaAPI();
        } else {
            throw new IllegalArgumentException("not found platform");
        }
        instance.setActivity(activity);
        instance.init();
        return instance;
    }

    public void setActivity(Activity activity) {
        this.mActivity = activity;
    }

    public abstract void init();

    public abstract void doOauthVerify(OpenShareListener listener);

    public abstract void doRefreshToken(String token, OpenShareListener listener);

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        logger.i("onActivityResult : empty function.");
    }

}
