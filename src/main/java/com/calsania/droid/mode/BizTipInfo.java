/*
 * Fetches the current user's tips. The constructor already adds the idCode, so the job can run
 * immediately. Result 1 delivers the TipDataEntity, and any other code delivers the server's error
 * text with that code.
 */
package com.calsania.droid.mode;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.calsania.droid.constants.UrlConstants;
import com.calsania.droid.entity.TipDataEntity;
import com.calsania.droid.storedata.UserDB;

import java.util.Map;

public class BizTipInfo extends BizCommon {

    public BizTipInfo(Context context) {
        super(context);
        mUrl = UrlConstants.URL_MYTIPS;
        Map<String, String> params = getRequestParams();
        params.put("idCode", UserDB.getIdCode(mContext));
    }

    @Override
    public void handleResult(String result) {
        TipDataEntity entity = JSON.parseObject(result, TipDataEntity.class);
        int code = entity.getResult();
        if (code == 1) {
            notifySuccess(code, entity);
        } else {
            notifyFailure(code, entity.getError());
        }
    }
}
