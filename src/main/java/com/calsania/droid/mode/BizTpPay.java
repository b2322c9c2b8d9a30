/*
 * Asks URL_TPPAY to create a payment, sending the user's idCode, an amount in whole yuan and an
 * optional order number. The reply is parsed into a PayMtEntity.
 */
package com.calsania.droid.mode;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.calsania.droid.constants.UrlConstants;
import com.calsania.droid.entity.PayMtEntity;
import com.calsania.droid.storedata.UserDB;

import java.util.Map;

public class BizTpPay extends BizCommon {

    public BizTpPay(Context context) {
        super(context);
        mUrl = UrlConstants.URL_TPPAY;
    }

    public void addParams(int priceInYuan, String orderNum) {
        Map<String, String> params = getRequestParams();
        params.put("idCode", UserDB.getIdCode(mContext));
        params.put("amount", "" + priceInYuan);
        // The order number goes in as outTradeNo only when it is non-empty.
        if (!TextUtils.isEmpty(orderNum)) {
            params.put("outTradeNo", orderNum);
        }
    }

    @Override
    public void handleResult(String result) {
        PayMtEntity entity = JSON.parseObject(result, PayMtEntity.class);
        int code = entity.getResult();
        // Success is notified whatever the result code is, so listeners must read the code.
        notifySuccess(code, entity);
    }
}
