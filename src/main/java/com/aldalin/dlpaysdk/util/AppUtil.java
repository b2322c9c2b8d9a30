/*
 * Collects device and app facts, installs a crash handler and makes the SDK's HTTP calls. These
 * are a fire-and-forget analytics GET built from static DLPayManager and DLwebViewActivity state,
 * and a POST asking the server for an order's payment status. sendData() reads that static state
 * at call time, so it belongs after the pay flow has set those values. The network calls block the
 * calling thread; sendData() moves its request onto its own thread through AppUtilSendTask.
 */
package com.aldalin.dlpaysdk.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.aldalin.dlpaysdk.activity.DLPayManager;
import com.aldalin.dlpaysdk.activity.DLwebViewActivity;
import com.aldalin.dlpaysdk.net.MyUncaughtExceptionHandler;
import com.aldalin.dlpaysdk.net.UrlConstant;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Enumeration;

public class AppUtil {

	/** 安装错误报告（只装一次） */
	public static void catchError(Context context) {
		// The instanceof check stops repeated calls from installing a new handler each time; a
		// default handler of any other type is replaced.
		if (!(Thread.getDefaultUncaughtExceptionHandler() instanceof MyUncaughtExceptionHandler)) {
			Thread.setDefaultUncaughtExceptionHandler(new MyUncaughtExceptionHandler(context));
		}
	}

	public static String getPkgName(Context context) {
		return context.getPackageName();
	}

	public static String getModel() {
		return Build.MODEL;
	}

	public static String getBrand() {
		return Build.BRAND;
	}

	public static String getVersion() {
		return Build.VERSION.RELEASE;
	}

	public static String getIMEI(Context context) {
		try {
			TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			// getDeviceId throws SecurityException when the phone-state permission is missing; the
			// catch turns that, and a null id, into an empty string.
			String imei = tm.getDeviceId();
			return imei == null ? "" : imei;
		} catch (Exception e) {
			return "";
		}
	}

	/** 本机第一个非回环 IPv4 地址 */
	public static String getLocalIpAddress() {
		try {
			Enumeration<NetworkInterface> nis = NetworkInterface.getNetworkInterfaces();
			// getNetworkInterfaces can return null, hence the null check. Loopback and IPv6
			// addresses are skipped, so a device with only IPv6 yields an empty string.
			while (nis != null && nis.hasMoreElements()) {
				Enumeration<InetAddress> addrs = nis.nextElement().getInetAddresses();
				while (addrs.hasMoreElements()) {
					InetAddress addr = addrs.nextElement();
					if (!addr.isLoopbackAddress() && addr instanceof Inet4Address) {
						return addr.getHostAddress();
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}

	public static boolean isWeixinAvailable(Context context) {
		try {
			// Flag 0 requests no extra package details, since only existence matters;
			// NameNotFoundException means the package is not installed.
			context.getPackageManager().getPackageInfo("com.tencent.mm", 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	/** 上报（GET，同步，忽略应答）；参数值按 URL 编码 */
	public static void sendData(String url) {
		try {
			// Rebuilds the query with each value URL-encoded; for example, a?x=a b&y=1 becomes
			// a?x=a+b&y=1. A pair without '=' is dropped.
			int q = url.indexOf('?');
			StringBuilder sb = new StringBuilder(url.substring(0, q + 1));
			for (String pair : url.substring(q + 1).split("&")) {
				int eq = pair.indexOf('=');
				if (eq < 0) {
					continue;
				}
				// The length check is true only once a pair has been appended, so '&' goes between
				// pairs and never straight after '?'.
				sb.append(sb.length() > q + 1 ? "&" : "").append(pair.substring(0, eq + 1))
						.append(URLEncoder.encode(pair.substring(eq + 1), "UTF-8"));
			}
			HttpURLConnection conn = (HttpURLConnection) new URL(sb.toString()).openConnection();
			conn.setConnectTimeout(15000);
			conn.setReadTimeout(15000);
			// getResponseCode sends the request and waits for the status line; the body is never
			// read.
			conn.getResponseCode();
			conn.disconnect();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** 统计上报：本次支付的行为数据，在新线程里发送 */
	public static void sendData() {
		// Values are joined unencoded here; encoding happens later in sendData(String), which
		// splits on '&' and on the first '=' of each pair.
		final String url = UrlConstant.ANALYSIS_URL + "version=" + DLPayManager.version
				+ "&appId=" + DLPayManager.getAppID()
				+ "&mchntOrderNo=" + DLPayManager.getMchntOrderNo()
				+ "&payStartTime=" + DLPayManager.getPayStartTime()
				+ "&payShowTime=" + DLwebViewActivity.getPayShowTime()
				+ "&payType=" + DLPayManager.getPayType()
				+ "&payTypeCertainTime=" + DLPayManager.getPayTypeCertainTime()
				+ "&payResult=" + DLPayManager.getPayResult()
				+ "&payResultCallbackTime=" + DLwebViewActivity.getPayResultCallbackTime()
				+ "&payInitType=" + DLPayManager.isPayInitType()
				+ "&pkgName=" + getPkgName(DLPayManager.getmContext())
				+ "&deviceId=" + getIMEI(DLPayManager.getmContext());
		// The request runs on its own thread, so this returns at once and callers see neither a
		// result nor an error.
		new Thread(new AppUtilSendTask(url)).start();
	}

	/**
	 * 查询订单的支付状态（微信链接支付返回后）：POST orderNo，应答为状态码
	 * "0"/"1" 支付中、"2" 成功、"3" 失败、"4" 取消；出错时为 "3"
	 */
	public static String queryPayResult(String url, String orderNo) {
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(15000);
			conn.setReadTimeout(15000);
			conn.setDoOutput(true);
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			OutputStream out = conn.getOutputStream();
			// A null order number is sent as an empty value rather than the text "null".
			out.write(("orderNo=" + URLEncoder.encode(orderNo == null ? "" : orderNo, "UTF-8")).getBytes("UTF-8"));
			out.close();
			if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
				BufferedReader in = new BufferedReader(new InputStreamReader(conn.getInputStream(), "UTF-8"));
				String status = in.readLine();
				in.close();
				// Only the first line counts and it is trimmed, so " 2 " returns "2". A blank
				// line, "2a", a non-200 status or any exception ends in the "3" below.
				if (status != null && status.trim().matches("\\d+")) {
					return status.trim();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "3";
	}
}
