/*
 * Callback for YueMainSortTask that parses the reply and forwards the raw body as message 0 to
 * YueMainActivity's handler only when the integer code is 0. Other codes, a missing code,
 * malformed JSON and network failures all leave the cached categories unchanged.
 */
package com.calsania.droid.yue.activity;

import android.os.Message;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 明细：
 * 商品分类名称获取访问回调方法。
 */
class YueMainSortCallback extends RequestCallBack<String> {

	final YueMainSortTask task;

	YueMainSortCallback(YueMainSortTask task) {
		this.task = task;
	}

	@Override
	public void onFailure(HttpException error, String msg) {
	}

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {
		String jsonStr = responseInfo.result;
		Message msg;
		JSONObject jsonObj;
		try {
			jsonObj = new JSONObject(jsonStr);
			// getInt also accepts a numeric string such as "0"; a code that cannot be read as a
			// number throws and is caught below.
			if (jsonObj.getInt("code") == 0) {
                msg = task.yueMainActivity.handler.obtainMessage(0, jsonStr);
                task.yueMainActivity.handler.sendMessage(msg);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
