/*
 * Checks a verification code with the server, using parameters the caller puts in through
 * getRequestParams before executeJob. Result 1 passes the parsed VerifyEntity to the listener, and
 * any other code passes the server's error text.
 */
package com.calsania.droid.mode;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.calsania.droid.constants.UrlConstants;
import com.calsania.droid.entity.VerifyEntity;

/**
 * Check verification code biz
 */
public class BizCheckVerify extends BizCommon {
	
	public BizCheckVerify(Context ctx) {
		super(ctx);
		mUrl = UrlConstants.URL_CHECKVERIFY;
	}

	@Override
	public void handleResult(String result) {

		VerifyEntity entity = JSON.parseObject(result, VerifyEntity.class);

		int rtnCode = entity.getResult();
		if(rtnCode == 1){
			notifySuccess(rtnCode,entity);
		}else{
			notifyFailure(rtnCode,entity.getError());
		}		
	}

}
