/*
 * Asks the URL_HEEPAY endpoint to create a payment for the logged-in user and hands the parsed
 * PayHeeEntity to the listener. addParams must fill the request before the job runs.
 */
package com.calsania.droid.mode;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.calsania.droid.constants.UrlConstants;
import com.calsania.droid.entity.PayHeeEntity;
import com.calsania.droid.storedata.UserDB;

import java.util.Map;

public class BizHeePay extends BizCommon {

    public BizHeePay(Context context) {
        super(context);
        mUrl = UrlConstants.URL_HEEPAY;
    }

    public void addParams(int priceInYuan, String orderNum, String platform) {
        Map<String, String> params = getRequestParams();
        params.put("idCode", UserDB.getIdCode(mContext));
        // The amount goes out as whole yuan in decimal text, so 30 becomes "30".
        params.put("amount", "" + priceInYuan);
        // A null or empty order number leaves outTradeNo out of the request.
        if (!TextUtils.isEmpty(orderNum)) {
            params.put("outTradeNo", orderNum);
        }
        params.put("platform", platform);
    }

    @Override
    public void handleResult(String result) {
        PayHeeEntity entity = JSON.parseObject(result, PayHeeEntity.class);
        // Success is notified whatever the result code is, so listeners must check the code
        // themselves.
        int code = entity.getResult();
        notifySuccess(code, entity);
    }
}
