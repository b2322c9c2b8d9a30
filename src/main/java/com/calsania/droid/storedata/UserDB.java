/*
 * Keeps the user's profile, two login flags and an auto-login account string in the private "user"
 * preferences file. saveUser and readUser move a whole UserInfo in and out, resetUser blanks the
 * profile, and the remaining setters and getters each touch a single key. Login state is read two
 * ways: readLogin reports the stored flag, while isLogined only checks for a non-empty id code.
 * Every setter commits at once, so calls made in sequence reach disk in that order.
 */
package com.calsania.droid.storedata;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.text.TextUtils;

import com.calsania.droid.entity.LoginEntity;
import com.calsania.droid.entity.UserInfo;

/**
 * 用户信息保存数据库
 */
public class UserDB {
    private static final String USER_FILE = "user";
    private static final String ID_CODE_KEY = "idCode";
    private static final String USER_NAME_KEY = "userName";
    private static final String USER_ID_KEY = "userId";
    private static final String NICKNAME_KEY = "nickname";
    private static final String HEAD_URL_KEY = "headurl";
    private static final String REMAIN_KEY = "remain";
    private static final String REMAIN_SCORE_KEY = "remainScore";
    private static final String TOTAL_SCORE_KEY = "totalScore";
    private static final String DEV_EARN_KEY = "devEarn";
    private static final String LOGIN_KEY = "login";
    /**
     * The stored key text is spelled as shown; changing it would hide flags already written under
     * it.
     */
    private static final String THIRD_LOGIN_KEY = "isThridLogin";
    private static final String AUTO_LOGIN_KEY = "auto_login";

    /**
     * Writes all nine profile fields in one editor and one commit, leaving both login flags and
     * the auto-login entry untouched. Under Android's putString, a null string from UserInfo
     * removes its key, which then reads back as "".
     */
    public static void saveUser(Context context, UserInfo userInfo) {
        SharedPreferences p = context.getSharedPreferences(USER_FILE,
                Context.MODE_PRIVATE);
        Editor c = p.edit();
        c.putString(ID_CODE_KEY, userInfo.getIdCode());
        c.putString(USER_NAME_KEY, userInfo.getUserName());
        c.putString(USER_ID_KEY, userInfo.getUserId());
        c.putString(NICKNAME_KEY, userInfo.getNickname());
        c.putString(HEAD_URL_KEY, userInfo.getHeadurl());
        c.putString(REMAIN_KEY, userInfo.getRemain());
        c.putInt(REMAIN_SCORE_KEY, userInfo.getRemainScore());
        c.putInt(TOTAL_SCORE_KEY, userInfo.getTotalScore());
        c.putInt(DEV_EARN_KEY, userInfo.getDevEarn());
        c.commit();
    }

    /**
     * Always builds a fresh UserInfo, with missing strings as "" and missing counters as 0, so an
     * empty store yields a blank user rather than null.
     */
    public static UserInfo readUser(Context context) {
        UserInfo ui = new UserInfo();
        SharedPreferences p = context.getSharedPreferences(USER_FILE,
                Context.MODE_PRIVATE);
        ui.setIdCode(p.getString(ID_CODE_KEY, ""));
        ui.setUserName(p.getString(USER_NAME_KEY, ""));
        ui.setUserId(p.getString(USER_ID_KEY, ""));
        ui.setNickname(p.getString(NICKNAME_KEY, ""));
        ui.setHeadurl(p.getString(HEAD_URL_KEY, ""));
        ui.setRemain(p.getString(REMAIN_KEY, ""));
        ui.setRemainScore(p.getInt(REMAIN_SCORE_KEY, 0));
        ui.setTotalScore(p.getInt(TOTAL_SCORE_KEY, 0));
        ui.setDevEarn(p.getInt(DEV_EARN_KEY, 0));
        return ui;
    }

    /**
     * Clears the same nine fields saveUser writes, but LOGIN_KEY, THIRD_LOGIN_KEY and
     * AUTO_LOGIN_KEY keep their values; AccountUtils.logout clears the two flags separately.
     */
    public static void resetUser(Context context) {
        SharedPreferences p = context.getSharedPreferences(USER_FILE,
                Context.MODE_PRIVATE);
        Editor c = p.edit();
        c.putString(ID_CODE_KEY, "");
        c.putString(USER_NAME_KEY, "");
        c.putString(USER_ID_KEY, "");
        c.putString(NICKNAME_KEY, "");
        c.putString(HEAD_URL_KEY, "");
        c.putString(REMAIN_KEY, "");
        c.putInt(REMAIN_SCORE_KEY, 0);
        c.putInt(TOTAL_SCORE_KEY, 0);
        c.putInt(DEV_EARN_KEY, 0);
        c.commit();
    }

    public static void setLoginValue(Context context, boolean isLogin) {
        SharedPreferences p = context.getSharedPreferences(USER_FILE,
                Context.MODE_PRIVATE);
        Editor c = p.edit();
        c.putBoolean(LOGIN_KEY, isLogin);
        c.commit();
    }

    public static void setThirdLoginValue(Context context, boolean isThirdLogin) {
        SharedPreferences p = context.getSharedPreferences(USER_FILE,
                Context.MODE_PRIVATE);
        Editor c = p.edit();
        c.putBoolean(THIRD_LOGIN_KEY, isThirdLogin);
        c.commit();
    }

    /**
     * AccountUtils.logout uses this to put the account name back after resetUser has blanked it.
     */
    public static void setUsername(Context context, String account) {
        SharedPreferences p = context.getSharedPreferences(USER_FILE,
                Context.MODE_PRIVATE);
        Editor c = p.edit();
        c.putString(USER_NAME_KEY, account);
        c.commit();
    }

    public static void setNickname(Context context, String nickname) {
        SharedPreferences p = context.getSharedPreferences(USER_FILE,
                Context.MODE_PRIVATE);
        Editor c = p.edit();
        c.putString(NICKNAME_KEY, nickname);
        c.commit();
    }

    public static void setHeadUrl(Context context, String headUrl) {
        SharedPreferences p = context.getSharedPreferences(USER_FILE,
                Context.MODE_PRIVATE);
        Editor c = p.edit();
        c.putString(HEAD_URL_KEY, headUrl);
        c.commit();
    }

    /**
     * Combines readUser with the two stored flags, both defaulting to false, so a fresh install
     * reports logged out.
     */
    public static LoginEntity readLogin(Context context) {
        SharedPreferences p = context.getSharedPreferences(USER_FILE,
                Context.MODE_PRIVATE);
        UserInfo user = UserDB.readUser(context);
        LoginEntity login = new LoginEntity();

        login.setUser(user);
        login.setIsLogin(p.getBoolean(LOGIN_KEY, false));
        login.setIsThirdLogin(p.getBoolean(THIRD_LOGIN_KEY, false));

        return login;
    }

    public static String getUsername(Context context) {
        return readStoreValue(context, USER_NAME_KEY);
    }

    public static String getNickname(Context context) {
        return readStoreValue(context, NICKNAME_KEY);
    }

    /**
     * Depends on the id code, not LOGIN_KEY. After resetUser this is false even if the login flag
     * is still true, and after saveUser with a non-empty id code it is true even if setLoginValue
     * was never called.
     */
    public static boolean isLogined(Context context) {
        String idCode = getIdCode(context);
        return !TextUtils.isEmpty(idCode);
    }

    /**
     * Returns false when the flag has never been written.
     */
    public static boolean isThirdLogined(Context context) {
        return readBooleanValue(context, THIRD_LOGIN_KEY);
    }

    public static String getRemain(Context context) {
        return readStoreValue(context, REMAIN_KEY);
    }

    public static String getUserId(Context context) {
        return readStoreValue(context, USER_ID_KEY);
    }

    public static String getIdCode(Context context) {
        return readStoreValue(context, ID_CODE_KEY);
    }

    private static String readStoreValue(Context context, String key) {
        SharedPreferences p = context.getSharedPreferences(USER_FILE,
                Context.MODE_PRIVATE);
        return p.getString(key, "");
    }

    /**
     * Writes any key into the user file, including keys that resetUser does not clear.
     */
    public static void setStringValue(Context context, String key, String value) {
        SharedPreferences p = context.getSharedPreferences(USER_FILE,
                Context.MODE_PRIVATE);
        Editor c = p.edit();
        c.putString(key, value);
        c.commit();
    }

    private static boolean readBooleanValue(Context context, String key) {
        SharedPreferences p = context.getSharedPreferences(USER_FILE,
                Context.MODE_PRIVATE);
        return p.getBoolean(key, false);
    }

    /**
     * Returns the raw string saved by setAutoLoginAccount, or "" if none; it is not parsed here.
     */
    public static String getAutoAccount(Context context) {
        return readStoreValue(context, AUTO_LOGIN_KEY);
    }

    /**
     * The value is stored as given, and neither resetUser nor AccountUtils.logout clears it, so it
     * survives logout.
     */
    public static void setAutoLoginAccount(Context context, String accountJson) {
        setStringValue(context, AUTO_LOGIN_KEY, accountJson);
    }
}
