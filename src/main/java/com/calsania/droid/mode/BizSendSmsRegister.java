/*
 * Asks the server to send a registration SMS code to a phone number through URL_SENDSMS_REGISTER.
 * The phone is always sent, while deviceId and validateCode are optional. Both outcomes pass the
 * server's message text rather than the entity.
 */
package com.calsania.droid.mode;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.calsania.droid.constants.UrlConstants;
import com.calsania.droid.entity.CommonEntity;

import java.util.Map;

public class BizSendSmsRegister extends BizCommon {

    public BizSendSmsRegister(Context context) {
        super(context);
        mUrl = UrlConstants.URL_SENDSMS_REGISTER;
    }

    public void addParams(String cellphone, String uuid, String validCode) {
        Map<String, String> params = getRequestParams();
        params.put("phone", cellphone);
        // The deviceId and validateCode keys are added only when non-empty. For example, a null
        // uuid with code "ab12" sends only phone and validateCode.
        if (!TextUtils.isEmpty(uuid)) {
            params.put("deviceId", uuid);
        }
        if (!TextUtils.isEmpty(validCode)) {
            params.put("validateCode", validCode);
        }
    }

    @Override
    public void handleResult(String result) {
        CommonEntity entity = JSON.parseObject(result, CommonEntity.class);
        int code = entity.getResult();
        if (code == 1) {
            // On code 1 the listener receives the message string, not the CommonEntity.
            notifySuccess(code, entity.getError());
        } else {
            notifyFailure(code, entity.getError());
        }
    }
}
