/*
 * Callback for RefreshRequestTask's GET that, on success, posts message 1 to the handler of the
 * activity reached through the task's owner; failures are ignored.
 */
package com.calsania.droid.yue.activity;

import android.os.Message;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

/**
 * 明细：
 * 请求成功时向处理器发送消息1的回调方法。
 */
class RefreshRequestCallback extends RequestCallBack<String> {

	final RefreshRequestTask task;

	RefreshRequestCallback(RefreshRequestTask task) {
		this.task = task;
	}

	@Override
	public void onFailure(HttpException error, String msg) {
	}

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {
		Message message = new Message();
		message.what = 1;
		// The response body is not passed on, so the handler learns only that the request
		// succeeded.
		task.owner.activity.handler.sendMessage(message);
	}
}
