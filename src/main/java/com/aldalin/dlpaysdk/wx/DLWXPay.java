/*
 * Builds a WeChat PayReq from the server's JSON and hands it to the WeChat API. If parsing fails,
 * a key is missing or sendReq returns false, it reports failure at once: it records the callback
 * time and result, calls the merchant callback, sends analytics and closes the activity.
 */
package com.aldalin.dlpaysdk.wx;

import android.app.Activity;

import com.aldalin.dlpaysdk.activity.DLPayManager;
import com.aldalin.dlpaysdk.activity.DLwebViewActivity;
import com.aldalin.dlpaysdk.encryutil.StringUtil;
import com.aldalin.dlpaysdk.net.UrlConstant;
import com.aldalin.dlpaysdk.util.AppUtil;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;

import org.json.JSONObject;

/**
 * 微信 SDK 支付：json 为微信 App 支付参数；结果由接入方的 WXPayEntryActivity 经
 * DLPayManager.reportPayResult 告知，该页随后关闭 UrlConstant.mactivity
 */
public class DLWXPay {

	private Activity activity;
	private IWXAPI api;

	public DLWXPay(Activity activity, IWXAPI api) {
		this.activity = activity;
		this.api = api;
	}

	public void wxPay(String json) {
		boolean sent = false;
		try {
			JSONObject obj = new JSONObject(json);
			PayReq req = new PayReq();
			req.appId = obj.getString("appid");
			req.partnerId = obj.getString("partnerid");
			req.prepayId = obj.getString("prepayid");
			req.packageValue = obj.getString("package");
			req.nonceStr = obj.getString("noncestr");
			req.timeStamp = obj.getString("timestamp");
			req.sign = obj.getString("sign");
			// Set before sendReq so the result page can later close this activity; it is cleared
			// again below if the request was not sent.
			UrlConstant.mactivity = activity;
			sent = api.sendReq(req);
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (!sent) {
			UrlConstant.mactivity = null;
			DLwebViewActivity.payResultCallbackTime = System.currentTimeMillis() + "";
			DLPayManager.payResult = StringUtil.RESULT_PAY_FAIL;
			// UrlConstant.callback is called here without a null check, so it must already be set.
			UrlConstant.callback.dlPayResult(StringUtil.RESULT_PAY_FAIL, StringUtil.USER_PAY_FAIL);
			AppUtil.sendData();
			activity.finish();
		}
	}
}
