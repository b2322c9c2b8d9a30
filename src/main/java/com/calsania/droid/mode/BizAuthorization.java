/*
 * Logs in with a user name and password. addParams joins both into one query-style string,
 * encrypts it with DES and Base64 and sends it as "param"; addEncryptParams takes a value that is
 * already encrypted. On result 1, handleResult stores the user, marks a normal, non-third-party
 * login and saves "param" as the auto-login account. On 2 it logs out before failing, and other
 * codes just fail.
 */
package com.calsania.droid.mode;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.calsania.droid.constants.UrlConstants;
import com.calsania.droid.entity.AutoAccountEntity;
import com.calsania.droid.entity.UserInfo;
import com.calsania.droid.entity.UserInfoEntity;
import com.calsania.droid.storedata.AccountUtils;
import com.calsania.droid.storedata.UserDB;
import com.calsania.droid.utils.Logger;
import com.calsania.droid.utils.PasswordUtils;

public class BizAuthorization extends BizCommon {

	private static Logger log = Logger.getLogger(BizAuthorization.class.getSimpleName());
	
	public BizAuthorization(Context ctx) {
		super(ctx);
		mUrl = UrlConstants.URL_LOGIN;
	}
	
	/**
	 * 接口调用参数：
	 * @param userName user name used to login
	 * @param password user login password
	 */
	public void addParams(String userName, String password) {
		String newPwd = null;
		try {
			// For example, user "user" with password "pw1" gives "userName=user&password=pw1"
			// before encryption.
			String formattedStr = "userName=" + userName + "&password=" + password;
			newPwd = PasswordUtils.encryptDesBase64(formattedStr, "KEY_HERE");
		} catch (Exception e) {
			e.printStackTrace();
		}
		// If encryption throws, no "param" is put and the request is sent without credentials.
		if (newPwd != null) {
			getRequestParams().put("param", newPwd);
		}
        log.i("param set : " + (newPwd != null));
	}
	
	/**
	 * 接口调用参数: 加密过的用户名密码
	 * @param param
	 */
	public void addEncryptParams(String param){
		getRequestParams().put("param", param);
	}

	@Override
	public void handleResult(String result) {

		UserInfoEntity entity = JSON.parseObject(result, UserInfoEntity.class);

		int rtnCode = entity.getResult();
		if(rtnCode == 1){
			UserInfo user = entity.getUser();
			UserDB.saveUser(mContext, user);

			UserDB.setLoginValue(mContext, true);
			UserDB.setThirdLoginValue(mContext, false);
			
			// Must run while the request map still holds "param", because it reads the encrypted
			// credentials back from that map.
			saveAutoLogin();
			
			notifySuccess(rtnCode,entity);
		}else if(rtnCode == 2) {
			//no access
			AccountUtils.logout(mContext);
			notifyFailure(rtnCode,entity.getError());
		}else {
			notifyFailure(rtnCode,entity.getError());
		}		
	}
	
	private void saveAutoLogin() {
		AutoAccountEntity autoEntity = new AutoAccountEntity();
		// Stores login type 0 together with the same encrypted string sent in this request,
		// serialized as JSON into UserDB.
		autoEntity.setLoginType(0);
		autoEntity.setSelfAutoAccount(getRequestParams().get("param"));
		String autoJson = JSON.toJSONString(autoEntity);
		UserDB.setAutoLoginAccount(mContext, autoJson);
	}

}
