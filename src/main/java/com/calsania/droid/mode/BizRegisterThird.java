/*
 * Logs in or registers through a third-party account, whose kind is one of the type constants
 * below. The request map is filled either from a fresh auth map through addParams, or from a
 * stored ThirdAutoAccount through autoLogin, which also adds device details and starts the job. On
 * result 1 the user is saved and flagged as third-party. The same request map entries are then
 * copied into a ThirdAutoAccount and stored as JSON for the next autoLogin. The request map is
 * therefore the shared state that links sending the request to saving the account.
 */
package com.calsania.droid.mode;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.alibaba.fastjson.JSON;
import com.umeng.analytics.AnalyticsConfig;
import com.calsania.droid.constants.UrlConstants;
import com.calsania.droid.entity.AutoAccountEntity;
import com.calsania.droid.entity.ThirdAutoAccount;
import com.calsania.droid.entity.UserInfo;
import com.calsania.droid.entity.UserInfoEntity;
import com.calsania.droid.storedata.AccountUtils;
import com.calsania.droid.storedata.UserDB;
import com.calsania.droid.utils.Logger;

import java.util.Map;

public class BizRegisterThird extends BizCommon {

    private static Logger logger = Logger.getLogger(BizRegisterThird.class
            .getSimpleName());
    /**
     * These codes are sent as thirdPartyType. They are mutable statics, so reassigning one changes
     * it everywhere.
     */
    public static int THIRD_TYPE_QQ = 1;
    public static int THIRD_TYPE_WEIXIN = 2;
    public static int THIRD_TYPE_SINA = 3;

    public BizRegisterThird(Context context) {
        super(context);
        mUrl = UrlConstants.URL_OTHERLOGIN;
    }

    /**
     * 添加http 请求参数
     */
    public void addParams(Map<String, String> authMap) {
        // The auth map's keys are sent as given. saveThirdAutoLoginAccount later reads userName,
        // accessToken, headurl, nickname, thirdPartyType and refreshToken from them.
        getRequestParams().putAll(authMap);
    }

    @Override
    public void handleResult(String result) {
        UserInfoEntity entity = JSON.parseObject(result, UserInfoEntity.class);
        int code = entity.getResult();
        // Result 1 stores the user as logged in through a third party.
        if (code == 1) {
            // 登录成功，存储用户信息
            UserInfo user = entity.getUser();
            UserDB.saveUser(mContext, user);
            // 设置当前的登录状态
            UserDB.setLoginValue(mContext, true);
            // 第三方用户
            UserDB.setThirdLoginValue(mContext, true);

            // 保存自动登录账号
            saveThirdAutoLoginAccount();

            notifySuccess(code, entity);
        } else if (code == 2) {
            // 清除所有的登录信息
            AccountUtils.logout(mContext);
            notifyFailure(code, entity.getError());
        } else {
            notifyFailure(code, entity.getError());
        }
    }

    /**
     * 保存第三方登录该账号的登录信息
     */
    private void saveThirdAutoLoginAccount() {
        AutoAccountEntity entity = new AutoAccountEntity();
        // Login type 1 marks a third-party account, as opposed to 0 for ordinary registration.
        entity.setLoginType(1);
        ThirdAutoAccount account = new ThirdAutoAccount();
        Map<String, String> map = getRequestParams();
        account.setUserName(map.get("userName"));
        account.setAccessToken(map.get("accessToken"));
        account.setHeadurl(map.get("headurl"));
        account.setNickname(map.get("nickname"));
        // thirdPartyType must be numeric text. If it is missing or not a number, parseInt throws
        // here, after the user and login flags have already been saved.
        account.setThirdPartyType(Integer.parseInt(map.get("thirdPartyType")));
        account.setRefreshToken(map.get("refreshToken"));

        entity.setThirdAutoAccount(account);

        // The serialized entity replaces whatever auto-login record was stored before.
        String json = JSON.toJSONString(entity);
        UserDB.setAutoLoginAccount(mContext, json);
    }

    /**
     * 第三方自动登录
     *
     * @param account
     */
    public void autoLogin(ThirdAutoAccount account, OnBizListener listener) {
        // Fills exactly the keys that saveThirdAutoLoginAccount reads, so a successful auto-login
        // writes the record back again.
        Map<String, String> map = getRequestParams();
        map.put("userName", account.getUserName());
        map.put("accessToken", account.getAccessToken());
        map.put("headurl", account.getHeadurl());
        map.put("nickname", account.getNickname());
        // The type goes out as text, so 2 becomes "2", which parseInt turns back into 2 after
        // success.
        map.put("thirdPartyType", "" + account.getThirdPartyType());
        map.put("refreshToken", account.getRefreshToken());

        String androidId = Settings.Secure.getString(mContext.getContentResolver(),
                Settings.Secure.ANDROID_ID);
        // 获取channelId
        String channel = AnalyticsConfig.getChannel(mContext);
        map.put("channelId", channel);

        // The device fields match ordinary registration. The MAC address is added only when the
        // WifiManager, its connection info and the address are all available.
        map.put("androidId", androidId);
        WifiManager wifi = (WifiManager) mContext
                .getSystemService(Context.WIFI_SERVICE);
        if (wifi != null) {
            WifiInfo info = wifi.getConnectionInfo();
            if (info != null) {
                String mac = info.getMacAddress();
                if (mac != null) {
                    map.put("mac", mac);
                }
            }
        }
        // When no TelephonyManager is available, the imei and imsi keys are left out.
        TelephonyManager telephonyMgr = (TelephonyManager) mContext
                .getSystemService(Context.TELEPHONY_SERVICE);
        if (telephonyMgr != null) {
            String imei = telephonyMgr.getDeviceId();
            String imsi = telephonyMgr.getSubscriberId();
            map.put("imei", imei);
            map.put("imsi", imsi);
        }
        // Starts the request with the listener passed in. Unlike addParams, this call sends the
        // request itself.
        executeJob(listener);
    }

    private void logParams(Map<String, String> map) {
        for(String key : map.keySet()) {
            String log = key + "="+map.get(key);
            logger.i(log);
        }
    }
}
