/*
 * Queries the Alipay accounts bound to the user. A non-empty AliAccountsEntity is passed to the
 * listener as success, and an empty one gives failure code 0 with an empty message.
 */
package com.calsania.droid.mode;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.calsania.droid.constants.UrlConstants;
import com.calsania.droid.entity.AliAccountsEntity;

public class BizAlipayAccount extends BizCommon {

	public BizAlipayAccount(Context ctx) {
		super(ctx);
		mUrl = UrlConstants.URL_ALIPAY_ACCOUNT;
	}

	@Override
	public void handleResult(String result) {
		AliAccountsEntity entity = JSON.parseObject(result, AliAccountsEntity.class);
		if (!entity.isEmpty()) {
			notifySuccess(1, entity);
		} else {
			notifyFailure(0, "");//No Ali account bind
		}
	}
}
