/*
 * Wraps the WeChat SDK API for in-app payment. init creates and registers the API object once. pay
 * fills a PayReq from the entity, using the fixed package value Sign=WXPay, and sends it.
 * isPaySupport compares the installed app's API level with a fixed minimum. init must run before
 * pay or isPaySupport, since both use wxApi.
 */
package com.calsania.droid.mode.pay;

import android.content.Context;

import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.calsania.droid.entity.PayWxEntity;
import com.calsania.droid.utils.Logger;

/**
 * 微信支付
 */
public class WxPayManager {
	private static Logger logger = Logger.getLogger("WxPayManager");

	private IWXAPI wxApi;

	private Context context; // 上下文环境

	/**
	 * 构造要支付工具
	 * 
	 * @param context
	 *            上下文环境
	 */
	public WxPayManager(Context context) {
		this.context = context;
	}

	/**
	 * 初始化参数和注册应用
	 */
	public void init() {
		// Repeated calls reuse the existing API object.
		if (wxApi == null) {
			// 创建支付请求对象
			wxApi = WXAPIFactory.createWXAPI(context, "YOUR_WX_APP_ID");
			// 注册支付
			boolean result = wxApi.registerApp("YOUR_WX_APP_ID");
			logger.i("registerApp wxPay result : " + result);
		}
	}

	/**
	 * 请求支付
	 */
	public boolean pay(PayWxEntity payWxData) {
		PayReq req = new PayReq();
		req.appId = "YOUR_WX_APP_ID";
		req.partnerId = payWxData.getMch_id();
		req.prepayId = payWxData.getPrepay_id();
		req.packageValue = "Sign=WXPay";
		req.nonceStr = payWxData.getNonce_str();
		req.timeStamp = payWxData.getTimestamp();
		req.sign = payWxData.getSign();

		boolean result = wxApi.sendReq(req); // 调起微信应用支付

		logger.i("msgApi.sendReq result : " + result);
		return result;
	}

	public boolean isPaySupport() {
		return wxApi.getWXAppSupportAPI() >= 570425345;
	}
}
