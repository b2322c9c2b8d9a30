package com.calsania.droid.yue.manager;

import android.content.Intent;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.calsania.droid.yue.activity.GoodsSortActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class McatRequestCallBack extends RequestCallBack<String> {

	final WebViewSettingsManager manager;

	McatRequestCallBack(WebViewSettingsManager manager) {

		this.manager = manager;

	}

	/**
	 * On failure nothing is shown or opened.
	 */
	@Override
	public void onFailure(HttpException error, String msg) {
	}

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {

		String response = responseInfo.result;

		try {

			// A non-array body, an empty array, or a missing "url" or "classifyName" throws
			// JSONException; the trace is printed and no screen opens.
			JSONArray array = new JSONArray(response);

			JSONObject object = array.getJSONObject(0);

			String catUrl = object.getString("url");

			String catName = object.getString("classifyName");

			Intent intent = new Intent(manager.context, GoodsSortActivity.class);
			intent.putExtra("catName", catName);
			intent.putExtra("clickUrl", catUrl);
			manager.context.startActivity(intent);

		} catch (JSONException e) {

			e.printStackTrace();

		}

	}

}
