/*
 * Handles the product-detail response requested when a mbuy link is tapped on the brand list page.
 * On success it parses the JSON, stores the link, remaining time, id and favorite flag on
 * GoodsBrandListActivity, and opens GoodsDescribeActivity with those values plus net=true. On a
 * network failure, or when the JSON is malformed or lacks a field, it opens GoodsDescribeActivity
 * with only net=false.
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
 * 品牌商品详情解析联网访问回调方法
 */
class GoodsBrandListDetailCallback extends RequestCallBack<String> {

	/**
	 * The client that started the request; the callback reaches through it to the activity, which
	 * serves as the Context and as the store for the parsed fields.
	 */
	final GoodsBrandListWebViewClient webViewClient;

	GoodsBrandListDetailCallback(GoodsBrandListWebViewClient webViewClient) {
		this.webViewClient = webViewClient;
	}

	@Override
	public void onFailure(HttpException error, String msg) {
		Intent intent = new Intent(webViewClient.goodsBrandListActivity, GoodsDescribeActivity.class);
		intent.putExtra("net", false);
		webViewClient.goodsBrandListActivity.startActivity(intent);
	}

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {
		String resultStr = responseInfo.result;
		JSONObject jsonObject;
		try {
			jsonObject = new JSONObject(resultStr);

			// getString, getLong and getInt throw JSONException when a key is missing, so a
			// partial response keeps the fields already stored and then falls to the failure path.
			webViewClient.goodsBrandListActivity.goodsUrl = jsonObject.getString("clickUrl");
			webViewClient.goodsBrandListActivity.leftTime = jsonObject.getLong("leftTime");
			webViewClient.goodsBrandListActivity.goodsId = jsonObject.getInt("id");
			webViewClient.goodsBrandListActivity.favorite = jsonObject.getInt("favorite");

			Intent intent = new Intent(webViewClient.goodsBrandListActivity,
					GoodsDescribeActivity.class);
			intent.putExtra("goodsUrl", webViewClient.goodsBrandListActivity.goodsUrl);
			intent.putExtra("leftTime", webViewClient.goodsBrandListActivity.leftTime);
			intent.putExtra("goodsId", webViewClient.goodsBrandListActivity.goodsId);
			intent.putExtra("favorite", webViewClient.goodsBrandListActivity.favorite);
			intent.putExtra("net", true);
			webViewClient.goodsBrandListActivity.startActivity(intent);
		} catch (JSONException e) {
			e.printStackTrace();
			// Reuses the failure path with a null exception, so the detail screen opens in its
			// no-network state.
			onFailure(null, e.getMessage());
		}
	}
}
