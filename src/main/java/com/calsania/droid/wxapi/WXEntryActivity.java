/*
 * Short-lived page that WeChat opens with a result. onCreate passes the intent to the WeChat API,
 * which calls back onReq or onResp, and both finish the page. Only a SendAuth response is
 * forwarded, and only while MainApplication.sWeixinAuth is set.
 */
package com.calsania.droid.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.brivarex.weixin.OpenShareWeixinAPI;
import com.calsania.droid.application.MainApplication;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * WeChat starts this page with its answer; a login answer goes to OpenShareWeixinAPI.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The false argument turns off the signature check of the calling app.
        IWXAPI api = WXAPIFactory.createWXAPI(this, OpenShareWeixinAPI.APP_ID, false);
        api.handleIntent(getIntent(), this);
    }

    @Override
    public void onReq(BaseReq req) {
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        // Any other answer type, or an answer that arrives while the flag is unset, is dropped,
        // but the page still finishes.
        if (MainApplication.sWeixinAuth && resp instanceof SendAuth.Resp) {
            OpenShareWeixinAPI.onAuthResp((SendAuth.Resp) resp);
        }
        finish();
    }
}
