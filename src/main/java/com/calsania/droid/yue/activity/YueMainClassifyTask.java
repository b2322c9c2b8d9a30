/*
 * Runnable that POSTs for the brand classify list only when a network connection is available and
 * passes the reply to YueMainClassifyCallback. When offline it does nothing and does not try
 * again.
 */
package com.calsania.droid.yue.activity;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.client.HttpRequest;
import com.calsania.droid.yue.utils.NetUtils;

/**
 * 明细：
 * 用来请求商品品牌名称的后台程序。
 */
class YueMainClassifyTask implements Runnable {

	final YueMainActivity yueMainActivity;

	YueMainClassifyTask(YueMainActivity yueMainActivity) {
		this.yueMainActivity = yueMainActivity;
	}

	@Override
	public void run() {
        // The activity itself serves as the Context for the connectivity check.
        if (NetUtils.isConnect(yueMainActivity)) {
            HttpUtils httpUtils = new HttpUtils();
            httpUtils.send(HttpRequest.HttpMethod.POST, "http://api.shop.example/mgo/brand/getClassifyList",
                    new YueMainClassifyCallback(this));
        }
	}
}
