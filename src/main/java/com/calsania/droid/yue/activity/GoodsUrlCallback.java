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
	public void onFailure(HttpException arg0, String arg1) {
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
			client.activity.sortUrl = json.getString("clickUrl");
			client.activity.timestamp = json.getLong("leftTime");
			client.activity.pageNumber = json.getInt("id");
			client.activity.pageSize = json.getInt("favorite");
			Intent intent = new Intent(client.activity, GoodsDescribeActivity.class);
			intent.putExtra("goodsUrl", client.activity.sortUrl);
			intent.putExtra("leftTime", client.activity.timestamp);
			intent.putExtra("goodsId", client.activity.pageNumber); // 单品ID
			intent.putExtra("favorite", client.activity.pageSize);
			intent.putExtra("net", true);
			client.activity.startActivity(intent);
		} catch (JSONException e) {
			e.printStackTrace();
			onFailure(null, e.getMessage());
		}
	}
}
