/*
 * Checks for an app update by sending the installed version code. Result 1 delivers the
 * VerInfoEntity, and any other code delivers the server's error text.
 */
package com.calsania.droid.mode;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.calsania.droid.constants.UrlConstants;
import com.calsania.droid.entity.VerInfoEntity;

import java.util.Map;

public class BizUpdateInfo extends BizCommon {
    public BizUpdateInfo(Context context) {
        super(context);
        mUrl = UrlConstants.URL_SYS_GETANDROIDVERINFO;
    }

    public void addParams(int verCode) {
        Map<String, String> params = getRequestParams();
        // The version code is sent as decimal text, so 42 becomes "42".
        params.put("verCode", verCode+"");
    }

    @Override
    public void handleResult(String result) {
        VerInfoEntity entity = JSON.parseObject(result, VerInfoEntity.class);
        int code = entity.getResult();
        if(code == 1) {
            notifySuccess(code, entity);
        }else {
            notifyFailure(code, entity.getError());
        }
    }
}
