/*
 * Requests a payment order for a given amount, along with idCode and an optional outTradeNo, and
 * hands the whole parsed payment entity to the listener.
 */
package com.calsania.droid.mode;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.calsania.droid.constants.UrlConstants;
import com.calsania.droid.entity.PayAiBeiEntity;
import com.calsania.droid.storedata.UserDB;

import java.util.Map;

public class BizAiBeiPay extends BizCommon {
	
	public BizAiBeiPay(Context ctx) {
		super(ctx);
		mUrl = UrlConstants.URL_AIBEIPAY;
	}
	
	/**
	 * 接口调用参数：
	 * @param amount
	 * @param outTradeNo
	 */
	public void addParams(int amount, String outTradeNo) {
		Map<String, String> params = getRequestParams();
		String idCode = UserDB.getIdCode(mContext);
		params.put("idCode", idCode);
		// The amount is sent as its decimal string, so 500 becomes "500". outTradeNo is left out
		// when it is null or empty.
		params.put("amount", "" + amount);
		if (!TextUtils.isEmpty(outTradeNo)) {
			params.put("outTradeNo", outTradeNo);
		}		
	}

	@Override
	public void handleResult(String result) {
		PayAiBeiEntity entity = JSON.parseObject(result, PayAiBeiEntity.class);
		// Every reply goes through notifySuccess with the server's result code as rtnCode, so
		// listeners must check that code themselves; this class never calls notifyFailure.
		notifySuccess(entity.getResult(), entity);
	}
	
}
