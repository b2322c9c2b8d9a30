/*
 * Sends a request to the URL_SYS_GETNAVBAR endpoint, parses the JSON reply into a
 * UiConfigEntity.UcEntity and reports the outcome through the notifySuccess and notifyFailure
 * callbacks.
 */
package com.calsania.droid.mode;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.calsania.droid.constants.UrlConstants;
import com.calsania.droid.entity.UiConfigEntity;
import com.calsania.droid.storedata.UserDB;

import java.util.Map;

/**
 * Get App style configure
 */
public class BizAppStyle extends BizCommon {
	
	public BizAppStyle(Context ctx) {
		super(ctx);
		// just fetch json data from this url
		mUrl = UrlConstants.URL_SYS_GETNAVBAR;
	}
	
	/**
	 * Puts the user's idCode and the reviseId, turned into text (7 becomes "7"), into the request
	 * parameter map.
	 */
	public void addParams(int reviseId) {
		Map<String, String> params = getRequestParams();
		String idCode = UserDB.getIdCode(mContext);
		params.put("idCode", idCode);
		params.put("reviseId", reviseId + "");
	}

	@Override
	public void handleResult(String result) {
		UiConfigEntity.UcEntity entity = JSON.parseObject(result, UiConfigEntity.UcEntity.class);
		int rtnCode = entity.getResult();
		// Only a result code of 1 counts as success; any other code sends the entity's error text
		// to notifyFailure.
		if(rtnCode == 1) {
			notifySuccess(rtnCode, entity);
		}
		else {
			notifyFailure(rtnCode, entity.getError());
		}
	}
	
}
