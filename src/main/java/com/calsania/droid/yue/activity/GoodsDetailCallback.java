/*
 * Parses the goods-detail reply as JSON and stores its integer favorite field on the activity.
 * When that value is 1 it sends message 2 to the activity's handler. Network failures are ignored,
 * and a malformed body only prints a stack trace.
 */
package com.calsania.droid.yue.activity;

import android.os.Message;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import org.json.JSONException;
import org.json.JSONObject;

class GoodsDetailCallback extends RequestCallBack<String>{
	final GoodsDetailTask task;
	GoodsDetailCallback(GoodsDetailTask task) {
		this.task = task;
	}

	@Override
	public void onFailure(HttpException error, String msg) {
		
	}

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {
		String result = responseInfo.result;
		try {
			JSONObject json = new JSONObject(result);
			// getInt throws if the key is missing or not a number, and then favorite keeps its
			// earlier value.
			task.activity.favorite = json.getInt("favorite");
			if (task.activity.favorite == 1) { // 已收藏
				Message message = new Message();
				message.what = 2;
				task.activity.handler.sendMessage(message);
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
