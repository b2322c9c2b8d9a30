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

	final MyCollectWebViewClient webViewClient;

	MyCollectDetailCallback(MyCollectWebViewClient webViewClient) {
		this.webViewClient = webViewClient;
	}

	@Override
	public void onFailure(HttpException e, String arg1) {
		Intent intent = new Intent(webViewClient.myCollectActivity, GoodsDescribeActivity.class);
		intent.putExtra("net", false);
		webViewClient.myCollectActivity.startActivity(intent);
	}

	@Override
	public void onSuccess(ResponseInfo<String> arg1) {
		String resultStr = arg1.result;
		JSONObject jsonObject;
		try {
			jsonObject = new JSONObject(resultStr);

			webViewClient.myCollectActivity.userId = jsonObject.getString("clickUrl");
			webViewClient.myCollectActivity.timestamp = jsonObject.getLong("leftTime");
			webViewClient.myCollectActivity.pageNumber = jsonObject.getInt("id");
			webViewClient.myCollectActivity.pageSize = jsonObject.getInt("favorite");

			Intent intent = new Intent(webViewClient.myCollectActivity,
					GoodsDescribeActivity.class);
			intent.putExtra("goodsUrl", webViewClient.myCollectActivity.userId);
			intent.putExtra("leftTime", webViewClient.myCollectActivity.timestamp);
			intent.putExtra("goodsId", webViewClient.myCollectActivity.pageNumber);
			intent.putExtra("favorite", webViewClient.myCollectActivity.pageSize);
			intent.putExtra("net", true);
			webViewClient.myCollectActivity.startActivity(intent);
		} catch (JSONException e) {
			e.printStackTrace();
			onFailure(null, e.getMessage());
		}
	}
}
