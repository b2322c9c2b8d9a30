/*
 * Runnable wrapper that makes one blocking AppUtil.sendData(url) call on whatever thread runs it.
 */
package com.aldalin.dlpaysdk.util;

/**
 * 在新线程里发送一次上报
 */
class AppUtilSendTask implements Runnable {

	final String url;

	AppUtilSendTask(String url) {
		this.url = url;
	}

	@Override
	public void run() {
		AppUtil.sendData(url);
	}
}
