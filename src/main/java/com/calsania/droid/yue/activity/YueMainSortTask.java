/*
 * Runnable that POSTs for the category list only when a network connection is available and hands
 * the reply to YueMainSortCallback; offline it does nothing.
 */
package com.calsania.droid.yue.activity;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.client.HttpRequest;
import com.calsania.droid.yue.utils.NetUtils;

/**
 * 明细：
 * 用来请求商品分类名称的后台程序。
 */
class YueMainSortTask implements Runnable {

	final YueMainActivity yueMainActivity;

	YueMainSortTask(YueMainActivity yueMainActivity) {
		this.yueMainActivity = yueMainActivity;
	}

	@Override
	public void run() {
        // The activity itself is the Context used for the connectivity check.
        if (NetUtils.isConnect(yueMainActivity)) {
            HttpUtils httpUtils = new HttpUtils();
            httpUtils.send(HttpRequest.HttpMethod.POST, "",
                    new YueMainSortCallback(this));
        }
	}
}
