package com.calsania.droid.yue.activity;

import android.content.Intent;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import org.json.JSONException;
import org.json.JSONObject;

class GoodsUrlCallback extends RequestCallBack<String>{
	final GoodsSortWebViewClient client;
	GoodsUrlCallback(GoodsSortWebViewClient client) {
		this.client = client;
	}

	@Override
	public void onFailure(HttpException error, String msg) {
		Intent intent = new Intent(client.activity, GoodsDescribeActivity.class);
		intent.putExtra("net", false);
		client.activity.startActivity(intent);
	}

	// 实际点击以后跳转到mbuy页面的请求和返回
	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {
		String result = responseInfo.result;
		try {
			JSONObject json = new JSONObject(result);
			client.activity.goodsUrl = json.getString("clickUrl");
			client.activity.leftTime = json.getLong("leftTime");
			client.activity.goodsId = json.getInt("id");
			client.activity.favorite = json.getInt("favorite");
			Intent intent = new Intent(client.activity, GoodsDescribeActivity.class);
			intent.putExtra("goodsUrl", client.activity.goodsUrl);
			intent.putExtra("leftTime", client.activity.leftTime);
			intent.putExtra("goodsId", client.activity.goodsId); // 单品ID
			intent.putExtra("favorite", client.activity.favorite);
			intent.putExtra("net", true);
			client.activity.startActivity(intent);
		} catch (JSONException e) {
			e.printStackTrace();
			// Passing null as the error reuses the failure path, so a bad reply still opens the
			// details screen, only without goods data.
			onFailure(null, e.getMessage());
		}
	}
}
