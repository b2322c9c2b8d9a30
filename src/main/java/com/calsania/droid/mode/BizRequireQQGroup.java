/*
 * Asks the server for the group key and saves it in SettingData. The request adds no parameters,
 * and the result is only stored, never reported to a listener.
 */
package com.calsania.droid.mode;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.calsania.droid.constants.UrlConstants;
import com.calsania.droid.entity.QQGroupEntity;
import com.calsania.droid.storedata.SettingData;

public class BizRequireQQGroup extends BizCommon {

    public BizRequireQQGroup(Context context) {
        super(context);
        mUrl = UrlConstants.URL_SYS_QQGROUP;
    }

    @Override
    public void handleResult(String result) {
        QQGroupEntity entity = JSON.parseObject(result, QQGroupEntity.class);
        String key = entity.getKey();
        // A missing or empty key keeps whatever value was stored before.
        if(!TextUtils.isEmpty(key)) {
            // 更新qq群的信息
            SettingData.setQQGroupKey(mContext, key);
        }
    }
}
