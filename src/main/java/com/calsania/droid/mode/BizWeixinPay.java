/*
 * Requests a WeChat Pay order for the stored user and hands the parsed reply to the listener.
 */
package com.calsania.droid.mode;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.calsania.droid.constants.UrlConstants;
import com.calsania.droid.entity.PayWxEntity;
import com.calsania.droid.storedata.UserDB;

import java.util.Map;

public class BizWeixinPay extends BizCommon {

	public BizWeixinPay(Context context) {
		super(context);
		this.mUrl = UrlConstants.URL_WEIXINPAY;
	}
	
	public void addParams(int amount, String outtradeno) {
		Map<String, String> params = getRequestParams();
		params.put("idCode", UserDB.getIdCode(mContext));
		// The amount is sent as a decimal string. outTradeNo is left out when it is null or empty.
		params.put("amount", amount+"");
		if (!TextUtils.isEmpty(outtradeno)) {
			params.put("outTradeNo", outtradeno);
		}
	}

	@Override
 	public void handleResult(String result) {
		PayWxEntity entity = JSON.parseObject(result, PayWxEntity.class);
		// Success is judged by a non-empty prepay_id, not by a result code. Failure always reports
		// code 0 with an empty message.
		if (!TextUtils.isEmpty(entity.getPrepay_id())) {
			notifySuccess(1, entity);
		} else {
			notifyFailure(0, "");
		}
	}

}
