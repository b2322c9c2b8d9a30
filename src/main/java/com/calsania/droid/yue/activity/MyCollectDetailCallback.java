/*
 * Handles the product-detail response requested when a mbuy link is tapped on the My Collection
 * page. On success it parses the JSON, stores the link, remaining time, id and favorite flag on
 * MyCollectActivity, and opens GoodsDescribeActivity with those values plus net=true. A network
 * failure, or malformed or incomplete JSON, opens GoodsDescribeActivity with only net=false.
 */
package com.calsania.droid.yue.activity;

import android.content.Intent;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p>明细：
 * 		我的收藏中详情解析联网访问回调方法
 */
class MyCollectDetailCallback extends RequestCallBack<String>{

	/**
	 * The client that started the request; through it the callback reaches MyCollectActivity, used
	 * as the Context and as the store for parsed fields.
	 */
	final MyCollectWebViewClient webViewClient;

	MyCollectDetailCallback(MyCollectWebViewClient webViewClient) {
		this.webViewClient = webViewClient;
	}

	@Override
	public void onFailure(HttpException error, String msg) {
		Intent intent = new Intent(webViewClient.myCollectActivity, GoodsDescribeActivity.class);
		intent.putExtra("net", false);
		webViewClient.myCollectActivity.startActivity(intent);
	}

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {
		String resultStr = responseInfo.result;
		JSONObject jsonObject;
		try {
			jsonObject = new JSONObject(resultStr);

			// Each getter throws JSONException on a missing key, so fields read before that key
			// stay stored on the activity and the failure path then runs.
			webViewClient.myCollectActivity.goodsUrl = jsonObject.getString("clickUrl");
			webViewClient.myCollectActivity.leftTime = jsonObject.getLong("leftTime");
			webViewClient.myCollectActivity.goodsId = jsonObject.getInt("id");
			webViewClient.myCollectActivity.favorite = jsonObject.getInt("favorite");

			Intent intent = new Intent(webViewClient.myCollectActivity,
					GoodsDescribeActivity.class);
			intent.putExtra("goodsUrl", webViewClient.myCollectActivity.goodsUrl);
			intent.putExtra("leftTime", webViewClient.myCollectActivity.leftTime);
			intent.putExtra("goodsId", webViewClient.myCollectActivity.goodsId);
			intent.putExtra("favorite", webViewClient.myCollectActivity.favorite);
			intent.putExtra("net", true);
			webViewClient.myCollectActivity.startActivity(intent);
		} catch (JSONException e) {
			e.printStackTrace();
			// Passes a null exception into the failure path, so the detail screen opens in its
			// no-network state.
			onFailure(null, e.getMessage());
		}
	}
}
