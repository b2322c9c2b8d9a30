/*
 * Reports a completed activity share to the server through the BizCommon request flow. The
 * constructor sets the endpoint and puts idCode in the request, and addParams adds the callback
 * parameter and the platform encrypted with DES and Base64. executeJob, inherited from BizCommon,
 * sends them, and handleResult parses the reply and forwards it to the listener.
 */
package com.calsania.droid.mode;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.calsania.droid.constants.UrlConstants;
import com.calsania.droid.entity.ShareCallbackEntity;
import com.calsania.droid.storedata.UserDB;
import com.calsania.droid.utils.PasswordUtils;

import java.util.Map;

/**
 * Activity share callback
 */
public class BizActivityCallback extends BizCommon {
	
	public BizActivityCallback(Context ctx) {
		super(ctx);
		mUrl = UrlConstants.URL_ACTIVITYCALLBACK;
		// getRequestParams creates the shared map on first use, so the idCode put here is still
		// there when addParams runs and when executeJob sends the request.
		Map<String, String> params = getRequestParams();
		String idCode = UserDB.getIdCode(mContext);
		params.put("idCode", idCode);
	}
	
	/**
	 * 接口调用参数：callbackParameter和platform
	 * @param lastUrl
	 * @param platform
	 */
	public void addParams(String lastUrl, String platform) {
		Map<String, String> params = getRequestParams();

		params.put("callbackParameter", lastUrl);
		params.put("platform", encrypt(platform));
	}

	@Override
	public void handleResult(String result) {

		ShareCallbackEntity entity = JSON.parseObject(result, ShareCallbackEntity.class);
		int rtnCode = entity.getResult();
		// Only result 1 counts as success. Every other code, 0 included, goes to notifyFailure
		// with the server's error text.
		if(rtnCode == 1){
			notifySuccess(entity.getResult(), entity.getData());
		}else{
			notifyFailure(entity.getResult(),entity.getError());
		}		
	}
	
	private String encrypt(String platform) {
		String encrypted = "";
		try {
			encrypted = PasswordUtils.encryptDesBase64(platform, "KEY_HERE");
		} catch (Exception e) {
		}
		
		return encrypted;
	}

}
