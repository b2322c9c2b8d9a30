/*
 * Callback for the xUtils POST request that BackgroundPostTask sends; it holds the task that
 * created it so the response can be traced back to that task.
 */
package com.calsania.droid.yue.activity;

import android.os.Message;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

/**
 * 明细：
 * 后台POST请求的访问回调方法。
 */
class BackgroundPostCallback extends RequestCallBack<String> {

	/**
	 * The task whose request this callback answers; it is set once in the constructor.
	 */
	final BackgroundPostTask task;

	BackgroundPostCallback(BackgroundPostTask task) {
		this.task = task;
	}
	
	/**
	 * Failures are ignored: nothing is shown, logged or retried.
	 */
	@Override
	public void onFailure(HttpException error, String msg) {
	}

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {
		Message message = new Message();
		message.what = 1;
	}
}
