/*
 * Downloads the Alipay configuration and stores the raw response text in SettingData under
 * KEY_ALIPAY_CONFIG before reporting success.
 */
package com.calsania.droid.mode;

import android.content.Context;

import com.calsania.droid.constants.UrlConstants;
import com.calsania.droid.storedata.SettingData;

/**
 * Alipay config data acquisition API
 */
public class BizAliPayContent extends BizCommon {
	
	public BizAliPayContent(Context ctx) {
		super(ctx);
		// just fetch config data from this url
		mUrl = UrlConstants.URL_SYS_PAY;
	}

	@Override
	public void handleResult(String result) {
		SettingData.writeConfig(mContext, SettingData.KEY_ALIPAY_CONFIG, result);
		// Success is reported with a fixed code of 1 and the raw string, which is neither parsed
		// nor checked.
		notifySuccess(1, result);
	}
	
}
