/*
 * Holds result codes for API calls and maps transport-level error codes to user-facing messages.
 */
package com.calsania.droid.netapi;

public class NetApiConstants {

    public static final int RET_SUCCESS = 1;
    public static final int RET_FAILURE = 0;
    public static final int RET_NOTACCESS = 2;

    public static final int RET_NETWORK = 256; //网络连接异常
    public static final int RET_PARSE = 257; //数据格式异常
    public static final int RET_OTHERS = 258; //连接异常
    public static final int RET_OAUTH = 259; //授权失败

    /**
     * Codes 256 to 259 replace errmsg with a fixed message. Any other code, such as RET_FAILURE
     * (0), returns the given errmsg unchanged, even if it is null.
     */
    public static String getMessage(int errno, String errmsg) {
        switch (errno) {
            case RET_NETWORK:
                errmsg = "网络连接异常,请检查网络!";
                break;
            case RET_PARSE:
                errmsg = "数据格式异常,请稍后重试!";
                break;
            case RET_OTHERS:
                errmsg = "连接异常,请稍后重试!";
                break;
            case RET_OAUTH:
                errmsg = "授权失败!";
                break;
        }
        return errmsg;
    }
}
