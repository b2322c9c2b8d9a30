/*
 * Updates the user's nickname and/or avatar. addParams puts the text fields into the request map
 * and the image into the separate file map. The reply is parsed into a PersonalEntity, where
 * result 1 means success and any other code reports the server's error text.
 */
package com.calsania.droid.mode;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.calsania.droid.constants.UrlConstants;
import com.calsania.droid.entity.PersonalEntity;
import com.calsania.droid.storedata.UserDB;

import java.io.File;
import java.util.Map;

public class BizPersonalDetail extends BizCommon {

    public BizPersonalDetail(Context context) {
        super(context);
        mUrl = UrlConstants.URL_RESETUSERINFO;
    }

    public void addParams(String nickName, File headImg) {
        Map<String, String> params = getRequestParams();
        params.put("idCode", UserDB.getIdCode(mContext));
        // An empty nickname is left out, so only the fields actually given are sent.
        if (!TextUtils.isEmpty(nickName)) {
            params.put("nickname", nickName);
        }
        Map<String, File> paramsFile = getFileParams();
        // The avatar goes into the file map under "headurl". A null file sends no image.
        if (headImg != null) {
            paramsFile.put("headurl", headImg);
        }
    }

    @Override
    public void handleResult(String result) {
        PersonalEntity entity = JSON.parseObject(result, PersonalEntity.class);
        int code = entity.getResult();
        if(code == 1) {
            notifySuccess(code, entity);
        }else {
            notifyFailure(code, entity.getError());
        }
    }
}
