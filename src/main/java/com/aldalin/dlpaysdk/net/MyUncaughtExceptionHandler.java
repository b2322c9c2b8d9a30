/*
 * Crash hook that reports an uncaught throwable through ExceptionReportTask and then passes it on
 * to the handler that was the default when this one was constructed.
 */
package com.aldalin.dlpaysdk.net;

import android.content.Context;

public class MyUncaughtExceptionHandler implements Thread.UncaughtExceptionHandler {

	// 系统默认的UncaughtException处理类
	private Thread.UncaughtExceptionHandler defaultHandler = Thread
			.getDefaultUncaughtExceptionHandler();
	Context context = null;
 
	public MyUncaughtExceptionHandler(Context ctx) {
		context = ctx;
	}

	/** 当UncaughtException发生时会转入该函数来处理 */
	@Override
	public void uncaughtException(Thread thread,
			final Throwable throwable) {

		try {
			String exceptionStack = ExcDetail.getStackTraceAsString(throwable);
			ExceptionReportTask r = new ExceptionReportTask(this, throwable, exceptionStack);
			Thread t = new Thread(r);
			t.start();
			// 上报发完（或超时）后再交给默认处理类结束进程
			t.join();
		} catch (Throwable e) {
			// return does not skip finally, so the saved handler still receives the throwable even
			// when starting or joining the report thread fails.
			return;
		} finally {
			defaultHandler.uncaughtException(thread, throwable);
		}
	}
}
