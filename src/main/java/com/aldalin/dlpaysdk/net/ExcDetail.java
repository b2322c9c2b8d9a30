/*
 * Renders a throwable's full stack trace, including causes, as a String by printing it into a
 * StringWriter.
 */
package com.aldalin.dlpaysdk.net;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * 异常的堆栈文本
 */
class ExcDetail {

	static String getStackTraceAsString(Throwable throwable) {
		StringWriter sw = new StringWriter();
		PrintWriter pw = new PrintWriter(sw);
		throwable.printStackTrace(pw);
		pw.flush();
		return sw.toString();
	}
}
