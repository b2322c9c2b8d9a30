/*
 * Fetches the extension menu as a bare JSON array for the user's idCode. handleResult wraps the
 * parsed list in an ExtFunMenuEntity before reporting it.
 */
package com.calsania.droid.mode;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.calsania.droid.constants.UrlConstants;
import com.calsania.droid.entity.ExtFunMenu;
import com.calsania.droid.entity.ExtFunMenuEntity;
import com.calsania.droid.storedata.AccountUtils;
import com.calsania.droid.storedata.UserDB;

import java.util.List;
import java.util.Map;

/**
 * ExtMenu menu data acquisition BIZ
 */
public class BizExtMenu extends BizCommon {
	
	public BizExtMenu(Context ctx) {
		super(ctx);
		// just fetch json data from this url
		mUrl = UrlConstants.URL_MENUCONF;
		// idCode is put at construction, so a later setRequestParams call would remove it.
		Map<String, String> params = getRequestParams();
		String idCode = UserDB.getIdCode(mContext);
		params.put("idCode", idCode);
	}

	@Override
	public void handleResult(String result) {
		// parse list content
		List<ExtFunMenu> data = JSON.parseArray(result, ExtFunMenu.class);
		ExtFunMenuEntity top = new ExtFunMenuEntity();
		if(data != null) {
			top.setResult(1);
			top.setError("");
		}
		else {
			top.setResult(0);
			top.setError("menu list null");
		}
		top.setData(data);

		int rtnCode = top.getResult();
		if(rtnCode == 1){
			notifySuccess(rtnCode, top);
		}else if(rtnCode == 2){
			//no authority
			AccountUtils.logout(mContext);

			notifyFailure(rtnCode, "not access");
		}else{
			// A null list is reported as failure code 0 with an empty message, not the "menu list
			// null" text stored on the entity.
			notifyFailure(rtnCode, "");
		}
	}

}
