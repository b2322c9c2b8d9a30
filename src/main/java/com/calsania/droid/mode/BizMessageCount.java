/*
 * Fetches the current user's message counts. The constructor sets the idCode, so the job can run
 * at once. Result 1 delivers the MsgCountEntity, and any other code delivers the server's error
 * text with that code.
 */
package com.calsania.droid.mode;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.calsania.droid.constants.UrlConstants;
import com.calsania.droid.entity.MsgCountEntity;
import com.calsania.droid.storedata.UserDB;

import java.util.Map;

public class BizMessageCount extends BizCommon {

    public BizMessageCount(Context context) {
        super(context);
        mUrl = UrlConstants.URL_NEWCOUNTS;
        // 添加校验码
        Map<String, String> params = getRequestParams();
        params.put("idCode", UserDB.getIdCode(mContext));
    }

    @Override
    public void handleResult(String result) {
        MsgCountEntity entity = JSON.parseObject(result, MsgCountEntity.class);
        int code = entity.getResult();
        if(code == 1) {
            notifySuccess(code, entity);
        }else {
            notifyFailure(code, entity.getError());
        }
    }
}
