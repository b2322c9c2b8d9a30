/*
 * Entry page for WeChat payment results. onCreate hands the intent to the WeChat API, which calls
 * onResp, and MainApplication.sSelfWeixinPay then picks one of two paths. On the self path the
 * page stays open until a close broadcast arrives; on the SDK path the SDK's stored activity and
 * this page close at once.
 */
package com.calsania.droid.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import com.aldalin.dlpaysdk.activity.DLPayManager;
import com.aldalin.dlpaysdk.net.UrlConstant;
import com.calsania.droid.application.MainApplication;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * WeChat starts this page with a payment answer. The app's own WeChat pay (sSelfWeixinPay) gets
 * it as the broadcast wwaction_weixinpay_finish and closes this page with
 * wwaction_weixinpay_closepage; the pay SDK gets it through DLPayManager.reportPayResult.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    /**
     * Created at most once per page, on the first self-pay answer; null means there is nothing to
     * unregister in onDestroy.
     */
    private WXPayClosePageReceiver closeReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        IWXAPI api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
        api.handleIntent(getIntent(), this);
    }

    /**
     * Requests from WeChat need no handling on this page.
     */
    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        if (MainApplication.sSelfWeixinPay) {
            // Registering before the finish broadcast is sent means an immediate close reply is
            // not missed, and the null check stops a second answer from registering twice.
            if (closeReceiver == null) {
                closeReceiver = new WXPayClosePageReceiver(this);
                registerReceiver(closeReceiver, new IntentFilter("wwaction_weixinpay_closepage"));
            }
            Intent intent = new Intent("wwaction_weixinpay_finish");
            // Receivers read wwresult_code, the raw WeChat errCode where 0 means success, and
            // wwerr_msg.
            intent.putExtra("wwresult_code", resp.errCode);
            intent.putExtra("wwerr_msg", resp.errStr);
            sendBroadcast(intent);
        } else {
            // Only ERR_OK counts as paid; a cancel and any error both report false.
            DLPayManager.reportPayResult(resp.errCode == BaseResp.ErrCode.ERR_OK);
            // UrlConstant.mactivity is shared static state; clearing it after finish stops a later
            // answer from finishing it again.
            if (UrlConstant.mactivity != null) {
                UrlConstant.mactivity.finish();
                UrlConstant.mactivity = null;
            }
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only the self-pay path registers a receiver, so on the SDK path this step is skipped.
        if (closeReceiver != null) {
            unregisterReceiver(closeReceiver);
        }
    }
}
