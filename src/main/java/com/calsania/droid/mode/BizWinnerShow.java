/*
 * Uploads a user's show post for a prize item, made of a description and up to three pictures, and
 * reports the server's result code.
 */
package com.calsania.droid.mode;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.calsania.droid.constants.UrlConstants;
import com.calsania.droid.entity.CommonEntity;
import com.calsania.droid.storedata.UserDB;

import java.io.File;
import java.util.Map;

public class BizWinnerShow extends BizCommon {

	public BizWinnerShow(Context context) {
		super(context);
		this.mUrl = UrlConstants.URL_USERSHOW;
	}
	
	public void addParams(String piId, String pDesp, File file1, File file2, File file3) {
		Map<String, String> params = getRequestParams();
		params.put("idCode", UserDB.getIdCode(mContext));
		params.put("piId", piId);
		params.put("desp", pDesp);
		// Pictures are sent as file parameters keyed pic1 to pic3. A null file is skipped, so
		// slots can be missing: passing only file2 sends just pic2.
		Map<String, File> files = getFileParams();
		if (file1 != null)
			files.put("pic1", file1);
		if (file2 != null)
			files.put("pic2", file2);
		if (file3 != null)
			files.put("pic3", file3);
	}

	@Override
	public void handleResult(String result) {
		CommonEntity entity = JSON.parseObject(result, CommonEntity.class);
		int res = entity.getResult();
		// Only result 1 counts as success. Every other code goes to notifyFailure with the
		// server's error text.
		if (res == 1) {
			notifySuccess(res, entity);
		} else {
			notifyFailure(res, entity.getError());
		}
	}

}
