/*
 * Checks a phone number and a password against fixed regular expressions.
 */
package com.calsania.droid.utils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class JudgeMobileNumAndPassWord {

    /**
     * 利用正则表达式验证是否是手机号
     */
    public static boolean isMobileNum(String mobiles) {
        // The whole string must be 11 digits starting with 1; a leading + or spaces fail.
        Pattern p = Pattern.compile("^(1[0-9])\\d{9}$");//正则表达式
        Matcher m = p.matcher(mobiles);
        return m.matches();
    }

    /**
     * 利用正则表达式判断密码是否合法,6-20位由数字或字母构成
     */
    public static boolean isPassword(String password) {
        // "abc123" passes, "abc12" is too short and "abc_123" fails on the underscore.
        Pattern p = Pattern.compile("[a-zA-Z0-9]{6,20}");
        Matcher m = p.matcher(password);
        return m.matches();

    }

}
