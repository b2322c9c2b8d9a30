/*
 * Runnable that sends a GET request through a fresh xUtils HttpUtils and lets
 * RefreshRequestCallback notify the owner's handler on success.
 */
package com.calsania.droid.yue.activity;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.client.HttpRequest;

/**
 * 明细：
 * 发送GET请求，成功后通知处理器的后台程序。
 */
class RefreshRequestTask implements Runnable {

	final RefreshRequestOwner owner;

	RefreshRequestTask(RefreshRequestOwner owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		HttpUtils httpUtils = new HttpUtils();
		httpUtils.send(HttpRequest.HttpMethod.GET, "",
				new RefreshRequestCallback(this));
	}
}
