/*
 * Runnable that, when run, sends a POST request through a new xUtils HttpUtils and hands the
 * outcome to a BackgroundPostCallback that points back to this task.
 */
package com.calsania.droid.yue.activity;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.client.HttpRequest;

/**
 * 明细：
 * 向服务器发送POST请求的后台程序。
 */
class BackgroundPostTask implements Runnable {

	final BackgroundPostOwner owner;

	BackgroundPostTask(BackgroundPostOwner owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		// A fresh HttpUtils is built on every run.
		HttpUtils httpUtils = new HttpUtils();
		httpUtils.send(HttpRequest.HttpMethod.POST, "",
				new BackgroundPostCallback(this));
	}
}
