/*
 * Builds a crash report as one query string on the exception endpoint and hands it to
 * AppUtil.sendData. MyUncaughtExceptionHandler runs it on a thread of its own and waits for it.
 * Device details come from AppUtil, using the handler's context.
 */
package com.aldalin.dlpaysdk.net;

import com.baidu.wallet.core.utils.Base64Utils;
import com.aldalin.dlpaysdk.activity.DLPayManager;
import com.aldalin.dlpaysdk.util.AppUtil;

class ExceptionReportTask implements Runnable {
	final MyUncaughtExceptionHandler handler;
	private final Throwable exception;
	private final String stackTrace;

	ExceptionReportTask(MyUncaughtExceptionHandler handler, Throwable ex, String st) {
		this.handler = handler;
		exception = ex;
		stackTrace = st;
	}

	@Override
	public void run() {
		StringBuilder sb = new StringBuilder();
		// EXC_URL already ends with '?', so the first pair follows it directly, as in
		// "...exception?version=X&appId=Y". Values are appended as they are returned; only the
		// stack trace is Base64 encoded, from its bytes in the platform default charset.
		sb.append(UrlConstant.EXC_URL);
		sb.append("version=");
		sb.append(DLPayManager.version);

		sb.append("&");
		sb.append("appId=");
		sb.append(DLPayManager.getAppID());

		sb.append("&");
		sb.append("pkgName=");
		sb.append(AppUtil.getPkgName(handler.context));

		sb.append("&");
		sb.append("mobileModel=");
		sb.append(AppUtil.getModel());

		sb.append("&");
		sb.append("systemType=");
		sb.append(AppUtil.getBrand());

		sb.append("&");
		sb.append("systemVersion=");
		sb.append(AppUtil.getVersion());

		sb.append("&");
		sb.append("ExceptionInfo=");
		sb.append(exception.getClass().getName());

		sb.append("&");
		sb.append("ExceptionStack=");
		sb.append(Base64Utils.encodeToString(stackTrace.getBytes()));

		sb.append("&");
		sb.append("deviceId=");
		sb.append(AppUtil.getIMEI(handler.context));

		AppUtil.sendData(sb.toString());
	}
}
