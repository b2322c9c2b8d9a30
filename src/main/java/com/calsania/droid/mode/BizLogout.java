/*
 * Tells the server that the user is logging out, and separately clears the login state stored on
 * the device. The constructor already puts the idCode into the request, so the job can run without
 * further parameters.
 */
package com.calsania.droid.mode;

import android.content.Context;

import com.calsania.droid.constants.UrlConstants;
import com.calsania.droid.storedata.UserDB;

import java.util.Map;

/**
 * 退出登录，通知服务器
 */
public class BizLogout extends BizCommon {

    public BizLogout(Context context) {
        super(context);
        mUrl = UrlConstants.URL_LOGOUT;
        // 添加校验码
        Map<String, String> params = getRequestParams();
        params.put("idCode", UserDB.getIdCode(mContext));
    }

    /**
     * The server's reply is ignored, and no listener is notified.
     */
    @Override
    public void handleResult(String result) {
    }

    /**
     * Logs out on the device only. It reads the username and the third-party flag first, because
     * resetUser wipes them. Ordinary accounts keep their username for the next login.
     */
    public void directLogout() {
        boolean thirdParty = UserDB.isThirdLogined(mContext);
        String userName = UserDB.getUsername(mContext);
        // 数据库中的所有用户信息都将清空
        UserDB.resetUser(mContext);
        UserDB.setLoginValue(mContext, false);
        UserDB.setThirdLoginValue(mContext, false);
        if(!thirdParty) {
            // 普通用户登录，保存用户名
            UserDB.setUsername(mContext, userName);
        }
        // 清空自动登录的登录信息
        UserDB.setAutoLoginAccount(mContext, "");
    }
}
