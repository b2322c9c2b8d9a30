/*
 * Calls the SMS image endpoint and reports the parsed CommonEntity's result code to the listener:
 * 1 as success, anything else as failure.
 */
package com.calsania.droid.mode;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.calsania.droid.constants.UrlConstants;
import com.calsania.droid.entity.CommonEntity;

public class BizEnableSmsImg extends BizCommon {
	
	public BizEnableSmsImg(Context ctx) {
		super(ctx);
		mUrl = UrlConstants.URL_ENABLESMSIMG;
	}
	

	@Override
	public void handleResult(String result) {

		CommonEntity entity = JSON.parseObject(result, CommonEntity.class);
		int rtnCode = entity.getResult();
		if(rtnCode == 1){
			// On success, the data handed on is the entity's error field, so any message from the
			// server arrives there.
			notifySuccess(rtnCode, entity.getError());
		}
		else {
			notifyFailure(rtnCode, entity.getError());
		}		
	}


}
