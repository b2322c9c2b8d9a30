/*
 * Callback for the feedback POST that logs the outcome and posts message 2 on failure or message 1
 * on success to OpinionActivity's handler, which reports the result and clears the form on
 * success.
 */
package com.calsania.droid.yue.activity;

import android.util.Log;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

/**
 * 明细：
 * 发送意见反馈访问回调方法。
 */
class OpinionSubmitCallback extends RequestCallBack<String> {

	final OpinionSubmitTask submitTask;

	OpinionSubmitCallback(OpinionSubmitTask submitTask) {
		this.submitTask = submitTask;
	}

	@Override
	public void onFailure(HttpException error, String msg) {
		Log.v("TAG", "onFailure");
		submitTask.opinionActivity.handler.sendEmptyMessage(2);
	}

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {
		Log.v("TAG", "result:" + responseInfo.result);
		// Any successful HTTP response counts as success; the body is only logged.
		submitTask.opinionActivity.handler.sendEmptyMessage(1);
	}
}
