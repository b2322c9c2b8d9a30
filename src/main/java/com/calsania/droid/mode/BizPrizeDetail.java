/*
 * Loads one prize's details by its id for the current user and passes the PrizeDetailEntity to the
 * listener. Before notifying, it copies the first picture of the list into the prize's main pic
 * field.
 */
package com.calsania.droid.mode;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.calsania.droid.constants.UrlConstants;
import com.calsania.droid.entity.Prize;
import com.calsania.droid.entity.PrizeDetailEntity;
import com.calsania.droid.storedata.AccountUtils;
import com.calsania.droid.storedata.UserDB;

import java.util.List;
import java.util.Map;

public class BizPrizeDetail extends BizCommon {
    public BizPrizeDetail(Context context) {
        super(context);
        mUrl = UrlConstants.URL_GOODSDETAIL;
    }

    public void addParams(String prizeId) {
        Map<String, String> params = getRequestParams();
        params.put("idCode", UserDB.getIdCode(mContext));
        params.put("piId", prizeId);
    }

    @Override
    public void handleResult(String result) {
        PrizeDetailEntity entity = JSON.parseObject(result, PrizeDetailEntity.class);
        // 赋值样本图片
        Prize prize = entity.getPrize();
        if(prize!=null) {
            List<String> list = prize.getPicList();
            // A null or empty picture list leaves pic exactly as it was parsed.
            if(list != null && list.size()>0) {
                prize.setPic(list.get(0));
            }
        }

        int code = entity.getResult();
        if (code == 1) {
            notifySuccess(code, entity);
        } else if(code==2){
            AccountUtils.logout(mContext);
            notifyFailure(code, "not access");
        }else {
            // Any other code is reported as failure with code 0 and an empty message, which drops
            // the server's own code and error.
            notifyFailure(0, "");
        }
    }
}
