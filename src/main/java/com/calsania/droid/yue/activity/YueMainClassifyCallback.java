/*
 * Callback for YueMainClassifyTask's POST that, on success, wraps the raw response body in message
 * 1 and sends it to YueMainActivity's handler, which caches it as the brand JSON; failures are
 * ignored.
 */
package com.calsania.droid.yue.activity;

import android.os.Message;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

/**
 * 明细：
 * 商品品牌名称获取访问回调方法。
 */
class YueMainClassifyCallback extends RequestCallBack<String> {

	final YueMainClassifyTask task;

	YueMainClassifyCallback(YueMainClassifyTask task) {
		this.task = task;
	}

	@Override
	public void onFailure(HttpException error, String msg) {
	}

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {
		String jsonStr = responseInfo.result;
		// obtainMessage takes a Message from the pool with what=1 and obj set to the body, and the
		// body is passed on without any check.
		Message msg = task.yueMainActivity.handler.obtainMessage(1, jsonStr);
        task.yueMainActivity.handler.sendMessage(msg);
	}
}
