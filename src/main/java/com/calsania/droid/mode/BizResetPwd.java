/*
 * Resets a password using the phone number, the new password and the SMS captcha that addParams
 * set. Result 1 reports success carrying the server's message text instead of an entity. Any other
 * code reports failure with that text.
 */
package com.calsania.droid.mode;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.calsania.droid.constants.UrlConstants;
import com.calsania.droid.entity.CommonEntity;

import java.util.Map;

public class BizResetPwd extends BizCommon {

    public BizResetPwd(Context context) {
        super(context);
        mUrl = UrlConstants.URL_RESETPASSWORD;
    }

    public void addParams(String cellphone, String newPassword, String captcha) {
        Map<String, String> params = getRequestParams();
        params.put("userName", cellphone);
        // The new password is sent under "newpwd" exactly as given. No encoding happens here.
        params.put("newpwd", newPassword);
        params.put("captcha", captcha);
    }

    @Override
    public void handleResult(String result) {
        CommonEntity entity = JSON.parseObject(result, CommonEntity.class);
        int code = entity.getResult();
        if(code == 1) {
            notifySuccess(code, entity.getError());
        }else {
            notifyFailure(code, entity.getError());
        }
    }
}
