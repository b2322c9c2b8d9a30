/*
 * Handles the reply to a goods-info request. On success it copies seven JSON fields into the
 * shared WebViewSettingsManager and starts GoodsDescribeActivity with the same values as extras
 * and net set to true. On a transport failure, or when any of those fields is missing or has the
 * wrong type, it starts the same activity with only net set to false. The manager supplies the
 * Context used to start the activity and keeps the parsed values after the callback returns.
 */
package com.calsania.droid.yue.manager;

import android.content.Intent;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.calsania.droid.yue.activity.GoodsDescribeActivity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 明细：
 * 商品信息(mbuy)请求回调，成功时解析商品信息并打开商品详情，失败时以无网络状态打开商品详情。
 */
class GoodsInfoCallback extends RequestCallBack<String> {

	final WebViewSettingsManager manager;

	GoodsInfoCallback(WebViewSettingsManager manager) {

		this.manager = manager;

	}

	@Override
	public void onFailure(HttpException error, String msg) {

		Intent intent = new Intent(manager.context, GoodsDescribeActivity.class);
		intent.putExtra("net", false);
		manager.context.startActivity(intent);

	}

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {

		try {

			// getString, getLong and getInt throw on a missing key, and the fields are written one
			// by one, so a failure partway leaves the earlier fields already set on the manager.
			JSONObject object = new JSONObject(responseInfo.result);

			manager.goodsUrl = object.getString("clickUrl");
			manager.imageUrl = object.getString("imageUrl");
			manager.title = object.getString("title");
			manager.leftTime = object.getLong("leftTime");
			manager.goodsId = object.getInt("id");
			manager.favorite = object.getInt("favorite");
			manager.shareUrl = object.getString("shareUrl");

			Intent intent = new Intent(manager.context, GoodsDescribeActivity.class);
			intent.putExtra("goodsUrl", manager.goodsUrl);
			intent.putExtra("leftTime", manager.leftTime);
			intent.putExtra("goodsId", manager.goodsId);
			intent.putExtra("favorite", manager.favorite);
			intent.putExtra("imageUrl", manager.imageUrl);
			intent.putExtra("title", manager.title);
			intent.putExtra("shareUrl", manager.shareUrl);
			intent.putExtra("net", true);
			manager.context.startActivity(intent);

		} catch (JSONException e) {

			e.printStackTrace();

			// Reuses the failure path with a null HttpException, so onFailure must never read
			// error.
			onFailure(null, e.getMessage());

		}

	}

}
