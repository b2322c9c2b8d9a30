/*
 * Registers an account from a phone number, password and SMS code, and attaches device identifiers
 * and the analytics channel. On success the returned user is saved and the login flags are set.
 * The username and password are then read back from this same request map, encrypted and stored as
 * the auto-login record. So addParams must run before the job, and the map must still hold those
 * entries when handleResult runs.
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
import com.calsania.droid.entity.UserInfo;
import com.calsania.droid.entity.UserInfoEntity;
import com.calsania.droid.storedata.AccountUtils;
import com.calsania.droid.storedata.UserDB;
import com.calsania.droid.utils.Logger;
import com.calsania.droid.utils.PasswordUtils;

import java.util.Map;

public class BizRegister extends BizCommon {

    private static Logger logger = Logger.getLogger(BizRegister.class
            .getSimpleName());
    public BizRegister(Context context) {
        super(context);
        mUrl = UrlConstants.URL_REGISTER;
    }

    /**
     * 添加http 请求参数
     *
     * @param cellphone
     * @param pwd
     * @param smsCode
     */
    public void addParams(String cellphone, String pwd, String smsCode) {
        Map<String, String> params = getRequestParams();
        params.put("userName", cellphone);
        params.put("pwd", pwd);
        params.put("captcha", smsCode);
        // When no TelephonyManager is available, the imei and imsi keys are simply absent.
        TelephonyManager telephonyMgr = (TelephonyManager) mContext
                .getSystemService(Context.TELEPHONY_SERVICE);
        if (telephonyMgr != null) {
            String imei = telephonyMgr.getDeviceId();
            String imsi = telephonyMgr.getSubscriberId();
            params.put("imei", imei);
            params.put("imsi", imsi);
        }
        String androidId = Settings.Secure.getString(mContext.getContentResolver(),
                Settings.Secure.ANDROID_ID);
        // 获取channelId
        String channel = AnalyticsConfig.getChannel(mContext);
        params.put("channelId", channel);

        params.put("androidId", androidId);
        // The MAC address is added only when the WifiManager, its connection info and the address
        // itself are all non-null.
        WifiManager wifi = (WifiManager) mContext
                .getSystemService(Context.WIFI_SERVICE);
        if (wifi != null) {
            WifiInfo info = wifi.getConnectionInfo();
            if (info != null) {
                String mac = info.getMacAddress();
                if (mac != null) {
                    params.put("mac", mac);
                }
            }
        }
    }

    @Override
    public void handleResult(String result) {
        UserInfoEntity entity = JSON.parseObject(result, UserInfoEntity.class);
        int code = entity.getResult();
        // Result 1 means the account was created and is now logged in.
        if (code == 1) {
            // 登录成功，存储用户信息
            UserInfo user = entity.getUser();
            UserDB.saveUser(mContext, user);
            // 设置当前的登录状态
            UserDB.setLoginValue(mContext, true);
            // 普通用户
            UserDB.setThirdLoginValue(mContext, false);

            // 保存自动登录账号
            saveAutoLoginAccount();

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
     * 保存自动登录该账号的登录信息
     */
    private void saveAutoLoginAccount() {
        AutoAccountEntity entity = new AutoAccountEntity();
        // Login type 0 marks an ordinary account. The third-party flow stores type 1.
        entity.setLoginType(0);
        // Reads back the values addParams put in. Without them, userName and pwd would be null and
        // "null" text would be encrypted.
        Map<String, String> params = getRequestParams();
        String userName = params.get("userName");
        String pwd = params.get("pwd");

        String desPass = null;
        try {
            // The credentials are joined as "userName=…&password=…" and then DES-encrypted and
            // Base64-encoded with a fixed key. If encryption throws, the trace is printed and
            // desPass stays null, so a null self account is stored.
            desPass = PasswordUtils.encryptDesBase64("userName=" + userName + "&password=" + pwd, "KEY_HERE");
        } catch (Exception e) {
            e.printStackTrace();
        }
        entity.setSelfAutoAccount(desPass);

        // The whole entity is serialized to JSON and replaces any earlier auto-login record.
        String json = JSON.toJSONString(entity);
        UserDB.setAutoLoginAccount(mContext, json);
    }
}
