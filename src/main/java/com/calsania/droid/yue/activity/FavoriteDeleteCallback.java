/*
 * Receives the reply to the favorite-delete POST that FavoriteDeleteTask sends. On success with an
 * empty body it sends message 3 to the describe activity's handler, which it reaches through the
 * task and that task's starter; on failure it only logs.
 */
package com.calsania.droid.yue.activity;

import android.os.Message;
import android.util.Log;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

class FavoriteDeleteCallback extends RequestCallBack<String>{
	final FavoriteDeleteTask task;
	FavoriteDeleteCallback(FavoriteDeleteTask task) {
		this.task = task;
	}

	@Override
	public void onFailure(HttpException error, String msg) {
		Log.v("TAG", "onFailure");
	}

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {
		String result = responseInfo.result;
		Log.v("TAG", "result:"+result);
		// Only an empty response body counts as a completed delete; any other body is logged and
		// no message is sent.
		if (result.equals("")) {
			Message message = new Message();
			message.what = 3;
			task.starter.activity.handler.sendMessage(message);
		}
	}
}
