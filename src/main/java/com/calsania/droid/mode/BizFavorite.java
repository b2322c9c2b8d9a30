/*
 * Sends a favorites request for the current user and turns the JSON reply into a FavoriteEntity.
 * Call addParams before the job runs, because it fills the request map with the idCode, the item
 * ids and the paging values.
 */
package com.calsania.droid.mode;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.calsania.droid.constants.UrlConstants;
import com.calsania.droid.entity.FavoriteEntity;
import com.calsania.droid.storedata.UserDB;

import java.util.Map;

public class BizFavorite extends BizCommon {

    public BizFavorite(Context context) {
        super(context);
        mUrl = UrlConstants.URL_FAVORITE;
    }


    /**
     * 添加HTTP参数
     *
     * @param piIds
     */
    public void addParams(String piIds) {
        Map<String, String> params = getRequestParams();
        params.put("idCode", UserDB.getIdCode(mContext));
        params.put("piIds", piIds);

        // Paging is fixed to the first page of 50 rows, so favorites beyond that are never
        // requested.
        params.put("page", "1");
        params.put("rows", "50");
    }

    @Override
    public void handleResult(String result) {
        FavoriteEntity entity = JSON.parseObject(result, FavoriteEntity.class);
        // The reply's own result field is not read, so every parsed reply is reported as success
        // with code 1.
        int code = 1;
        notifySuccess(code, entity);
    }
}
