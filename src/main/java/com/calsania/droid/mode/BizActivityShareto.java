/*
 * Fetches share content for an activity. addParams must run before executeJob to put idCode, and
 * the parameter field when it is given, into the shared request map. handleResult forwards the
 * parsed data on result 1 and the server error otherwise.
 */
package com.calsania.droid.mode;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.calsania.droid.constants.UrlConstants;
import com.calsania.droid.entity.ShareDataEntity;
import com.calsania.droid.storedata.UserDB;

import java.util.Map;

public class BizActivityShareto extends BizCommon {
	
	public BizActivityShareto(Context ctx) {
		super(ctx);
		mUrl = UrlConstants.URL_ACTIVITYSHARETO;
	}

	public void addParams(String lastUrl) {
		Map<String, String> params = getRequestParams();
		String idCode = UserDB.getIdCode(mContext);
		params.put("idCode", idCode);
		// A null or empty lastUrl leaves "parameter" out of the request entirely instead of
		// sending an empty value.
		if (!TextUtils.isEmpty(lastUrl)) {
			params.put("parameter", lastUrl);
		}
	}

	@Override
	public void handleResult(String result) {

		ShareDataEntity entity = JSON.parseObject(result, ShareDataEntity.class);

		int rtnCode = entity.getResult();
		if(rtnCode == 1){
			notifySuccess(entity.getResult(), entity.getData());
		}else{
			notifyFailure(entity.getResult(),entity.getError());
		}		
	}
}
