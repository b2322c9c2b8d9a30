/*
 * Callback for the favorite request sent by GoodsDescribeFavoriteTask; when the response body
 * equals the expected result, it posts message 1 to the activity's handler, which marks the item
 * as favorited and shows a Toast.
 */
package com.calsania.droid.yue.activity;

import android.os.Message;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

/**
 * 明细：
 * 收藏商品发送给服务器访问回调方法。
 */
class GoodsDescribeFavoriteCallback extends RequestCallBack<String> {

	final GoodsDescribeFavoriteTask task;

	GoodsDescribeFavoriteCallback(GoodsDescribeFavoriteTask task) {
		this.task = task;
	}

	/**
	 * Failures leave the favorite flag and the button unchanged.
	 */
	@Override
	public void onFailure(HttpException error, String msg) {

	}

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {
		String strResult = responseInfo.result;
		// 服务器返回约定结果时，通知处理器更新收藏状态
		if (strResult.equals("")) {
			Message msg = new Message();
			msg.what = 1;
			// Routed through the handler so that the button and the Toast are updated on the
			// handler's looper thread.
			task.goodsDescribeActivity.handler.sendMessage(msg);
		}
	}
}
