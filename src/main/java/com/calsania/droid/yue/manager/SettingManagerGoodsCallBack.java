package com.calsania.droid.yue.manager;

import android.content.Intent;
import android.util.Log;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.calsania.droid.yue.activity.GoodsDescribeActivity;

import org.json.JSONException;
import org.json.JSONObject;

class SettingManagerGoodsCallBack extends RequestCallBack<String> {

	/**
	 * Parsed fields are written into this manager's package fields and then read back into the
	 * intent, so they remain on the manager after the call.
	 */
	final WebViewSettingManager manager;

	SettingManagerGoodsCallBack(WebViewSettingManager manager) {

		this.manager = manager;

	}

	@Override
	public void onFailure(HttpException error, String msg) {

		Log.v("TAG", "onFailure");

		// Only "net" false is passed, so the detail screen gets no goods fields in this case.
		Intent intent = new Intent(manager.context, GoodsDescribeActivity.class);
		intent.putExtra("net", false);
		manager.context.startActivity(intent);

	}

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {

		Log.v("TAG", "onSuccess");

		String result = responseInfo.result;

		Log.v("TAG", "result:" + result);

		try {

			// A non-JSON body or any missing key throws JSONException; the trace is printed and the
			// goods opens as on a failure.
			JSONObject object = new JSONObject(result);

			manager.goodsUrl = object.getString("clickUrl");
			manager.imageUrl = object.getString("imageUrl");
			manager.title = object.getString("title");
			manager.leftTime = object.getLong("leftTime");
			manager.goodsId = object.getInt("id");
			manager.favorite = object.getInt("favorite");
			manager.shareUrl = object.getString("shareUrl");

			Intent intent = new Intent(manager.context,
					GoodsDescribeActivity.class);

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

			// Passing null as the error lets the JSON case share the failure path; onFailure reads
			// neither argument.
			onFailure(null, e.getMessage());

		}
	}

}
