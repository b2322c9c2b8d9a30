/*
 * Fetches the current user's profile from the user-info url, sending the stored idCode, and on
 * success caches it locally.
 */
package com.calsania.droid.mode;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.calsania.droid.constants.UrlConstants;
import com.calsania.droid.entity.UserInfo;
import com.calsania.droid.entity.UserInfoEntity;
import com.calsania.droid.storedata.AccountUtils;
import com.calsania.droid.storedata.UserDB;

import java.util.Map;

public class BizUserInfo extends BizCommon {

	public BizUserInfo(Context context) {
		super(context);
		this.mUrl = UrlConstants.URL_GETUSERINFO;
		Map<String, String> params = getRequestParams();
		params.put("idCode", UserDB.getIdCode(mContext));
	}
	
	@Override
	public void handleResult(String result) {
		UserInfoEntity entity = JSON.parseObject(result, UserInfoEntity.class);
		int res = entity.getResult();
		// Result 1 saves the user, sets the login flag to true and reports the user. Result 2 logs
		// the account out before reporting the server error. Any other code only reports the
		// error.
		if (res == 1) {
			UserInfo user = entity.getUser();	
			UserDB.saveUser(mContext, user);
			UserDB.setLoginValue(mContext, true);
			notifySuccess(res, user);
		} else if (res == 2) {
			AccountUtils.logout(mContext);
			notifyFailure(res, entity.getError());
		} else {
			notifyFailure(res, entity.getError());
		}
	}

}
