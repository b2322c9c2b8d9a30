/*
 * Holds every server address as a constant built from one base string. Endpoints that return data
 * come first and web pages follow, and each group is sorted by constant name.
 */
package com.calsania.droid.constants;

/**
 * 服务器地址。每个地址都是 URL_SERVER 加上以常量名命名的路径：去掉 "URL_"，转小写，"_" 换成 "/"
 * (URL_SYS_PAY = URL_SERVER + "/sys/pay")。
 */
public class UrlConstants {

	/**
	 * Every constant below is a compile-time constant built from this one, so Java copies the full
	 * strings into the classes that use them; after changing the base, those classes must be
	 * recompiled too.
	 */
	public static final String URL_SERVER = "http://api.calsania.example";

	// 接口
	public static final String URL_ACTIVITYCALLBACK = URL_SERVER + "/activitycallback";
	public static final String URL_ACTIVITYSHARETO = URL_SERVER + "/activityshareto";
	public static final String URL_AIBEIPAY = URL_SERVER + "/aibeipay";
	public static final String URL_ALIPAY_ACCOUNT = URL_SERVER + "/alipay/account";
	public static final String URL_BINDDEVICE = URL_SERVER + "/binddevice";
	public static final String URL_CHECKVERIFY = URL_SERVER + "/checkverify";
	public static final String URL_ENABLESMSIMG = URL_SERVER + "/enablesmsimg";
	public static final String URL_FAVORITE = URL_SERVER + "/favorite";
	/**
	 * ChangePasswordActivity.refreshSmsImg adds the query deviceId, os=1, ver=2.0 and appVer to
	 * this address and downloads the image directly from it.
	 */
	public static final String URL_GETCAPTCHAIMG = URL_SERVER + "/getcaptchaimg";
	public static final String URL_GETUSERINFO = URL_SERVER + "/getuserinfo";
	public static final String URL_GOODSDETAIL = URL_SERVER + "/goodsdetail";
	public static final String URL_HEEPAY = URL_SERVER + "/heepay";
	public static final String URL_LOGIN = URL_SERVER + "/login";
	public static final String URL_LOGOUT = URL_SERVER + "/logout";
	public static final String URL_MENUCONF = URL_SERVER + "/menuconf";
	public static final String URL_MYTIPS = URL_SERVER + "/mytips";
	public static final String URL_NEWCOUNTS = URL_SERVER + "/newcounts";
	public static final String URL_OTHERLOGIN = URL_SERVER + "/otherlogin";
	public static final String URL_REGISTER = URL_SERVER + "/register";
	public static final String URL_RESETPASSWORD = URL_SERVER + "/resetpassword";
	public static final String URL_RESETUSERINFO = URL_SERVER + "/resetuserinfo";
	/**
	 * Password reset and registration send their SMS codes through separate addresses, each one
	 * segment deeper under /sendsms.
	 */
	public static final String URL_SENDSMS_PWD = URL_SERVER + "/sendsms/pwd";
	public static final String URL_SENDSMS_REGISTER = URL_SERVER + "/sendsms/register";
	/**
	 * Each underscore makes a path segment, so URL_STATIC_SPLASHSCREEN points into /static; a name
	 * meant as a single segment must contain no underscore.
	 */
	public static final String URL_STATIC_SPLASHSCREEN = URL_SERVER + "/static/splashscreen";
	public static final String URL_SYS_GETANDROIDVERINFO = URL_SERVER + "/sys/getandroidverinfo";
	public static final String URL_SYS_GETNAVBAR = URL_SERVER + "/sys/getnavbar";
	public static final String URL_SYS_PAY = URL_SERVER + "/sys/pay";
	public static final String URL_SYS_QQGROUP = URL_SERVER + "/sys/qqgroup";
	public static final String URL_TPPAY = URL_SERVER + "/tppay";
	public static final String URL_USERSHOW = URL_SERVER + "/usershow";
	public static final String URL_WEIXINPAY = URL_SERVER + "/weixinpay";

	// 页面
	public static final String URL_AGREEMENT = URL_SERVER + "/agreement";
	/**
	 * A new page that follows the rule, such as URL_PAGE_FOO, would be the base plus "/page/foo"
	 * and goes in its alphabetical place in this group.
	 */
	public static final String URL_PAGE_AFTERRECHARGE = URL_SERVER + "/page/afterrecharge";
	public static final String URL_PAGE_CUSTOMSERVICE = URL_SERVER + "/page/customservice";
	public static final String URL_PAGE_DIZHI = URL_SERVER + "/page/dizhi";
	public static final String URL_PAGE_DUIHUAN = URL_SERVER + "/page/duihuan";
	public static final String URL_PAGE_GUESSWILL = URL_SERVER + "/page/guesswill";
	public static final String URL_PAGE_HOME = URL_SERVER + "/page/home";
	public static final String URL_PAGE_HONGBAO = URL_SERVER + "/page/hongbao";
	public static final String URL_PAGE_LISTORDER = URL_SERVER + "/page/listorder";
	public static final String URL_PAGE_MESSAGECENTER = URL_SERVER + "/page/messagecenter";
	public static final String URL_PAGE_NEWOPEN = URL_SERVER + "/page/newopen";
	public static final String URL_PAGE_NULL = URL_SERVER + "/page/null";
	public static final String URL_PAGE_ORDEREXCHANGE = URL_SERVER + "/page/orderexchange";
	public static final String URL_PAGE_PROMOTIOIN = URL_SERVER + "/page/promotioin";
	public static final String URL_PAGE_QA = URL_SERVER + "/page/qa";
	public static final String URL_PAGE_QIANGDAN = URL_SERVER + "/page/qiangdan";
	public static final String URL_PAGE_QUERY = URL_SERVER + "/page/query";
	public static final String URL_PAGE_RECHARGE = URL_SERVER + "/page/recharge";
	public static final String URL_PAGE_RECORDRECHARGE = URL_SERVER + "/page/recordrecharge";
	public static final String URL_PAGE_SCORECENTER = URL_SERVER + "/page/scorecenter";
	public static final String URL_PAGE_YAOQING = URL_SERVER + "/page/yaoqing";
	public static final String URL_PAGE_ZHONGJIANG = URL_SERVER + "/page/zhongjiang";
	public static final String URL_PRIZEDETAILPAGE = URL_SERVER + "/prizedetailpage";

}
