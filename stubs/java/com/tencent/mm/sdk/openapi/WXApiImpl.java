/*
 * Stand-in for the WeChat open SDK: the IWXAPI that WXAPIFactory hands out (see there).
 */
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.modelpay.PayResp;

class WXApiImpl implements IWXAPI {

    private static final int COMMAND_SENDAUTH = 1;
    private static final int COMMAND_PAY_BY_WX = 5;

    private final Context context;

    WXApiImpl(Context context) {
        this.context = context.getApplicationContext();
    }

    @Override
    public boolean registerApp(String appId) {
        // appId is ignored here: this only answers whether WeChat is installed, while the SDK
        // registers the app id with WeChat.
        return isWXAppInstalled();
    }

    @Override
    public boolean isWXAppInstalled() {
        try {
            context.getPackageManager().getPackageInfo("com.tencent.mm", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    @Override
    public int getWXAppSupportAPI() {
        // the level from which WeChat pays
        return isWXAppInstalled() ? 570425345 : 0;
    }

    @Override
    public boolean sendReq(BaseReq req) {
        if (!isWXAppInstalled()) {
            return false;
        }
        Intent intent = new Intent();
        intent.putExtra("_wxapi_baseresp_transaction", req.transaction);
        int errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        if (req instanceof SendAuth.Req) {
            intent.setClassName(context, context.getPackageName() + ".wxapi.WXEntryActivity");
            intent.putExtra("_wxapi_command_type", COMMAND_SENDAUTH);
            intent.putExtra("_wxapi_sendauth_resp_state", ((SendAuth.Req) req).state);
            if (WXAPIFactory.nextSignInCode != null) {
                intent.putExtra("_wxapi_sendauth_resp_token", WXAPIFactory.nextSignInCode);
                WXAPIFactory.nextSignInCode = null;
                errCode = BaseResp.ErrCode.ERR_OK;
            }
        } else if (req instanceof PayReq) {
            intent.setClassName(context, context.getPackageName() + ".wxapi.WXPayEntryActivity");
            intent.putExtra("_wxapi_command_type", COMMAND_PAY_BY_WX);
            intent.putExtra("_wxapi_payresp_prepayid", ((PayReq) req).prepayId);
            if (WXAPIFactory.nextPaid) {
                WXAPIFactory.nextPaid = false;
                errCode = BaseResp.ErrCode.ERR_OK;
            }
        } else {
            return false;
        }
        intent.putExtra("_wxapi_baseresp_errcode", errCode);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        new Handler(Looper.getMainLooper()).post(new WXApiImplStart(context, intent));
        return true;
    }

    @Override
    public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
        if (intent == null || !intent.hasExtra("_wxapi_command_type")) {
            return false;
        }
        BaseResp resp;
        if (intent.getIntExtra("_wxapi_command_type", 0) == COMMAND_SENDAUTH) {
            SendAuth.Resp auth = new SendAuth.Resp();
            auth.code = intent.getStringExtra("_wxapi_sendauth_resp_token");
            auth.state = intent.getStringExtra("_wxapi_sendauth_resp_state");
            resp = auth;
        } else {
            PayResp pay = new PayResp();
            pay.prepayId = intent.getStringExtra("_wxapi_payresp_prepayid");
            resp = pay;
        }
        resp.errCode = intent.getIntExtra("_wxapi_baseresp_errcode", BaseResp.ErrCode.ERR_COMM);
        resp.transaction = intent.getStringExtra("_wxapi_baseresp_transaction");
        handler.onResp(resp);
        return true;
    }
}
