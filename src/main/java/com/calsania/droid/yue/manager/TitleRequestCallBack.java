package com.calsania.droid.yue.manager;

import android.content.Intent;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.calsania.droid.yue.activity.GoodsListActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class TitleRequestCallBack extends RequestCallBack<String> {

	final WebViewSettingsManager manager;

	/**
	 * Kept from the request so the list screen gets the id alongside the returned title.
	 */
	final String subjectId;

	TitleRequestCallBack(WebViewSettingsManager manager, String subjectId) {

		this.manager = manager;

		this.subjectId = subjectId;

	}

	@Override
	public void onFailure(HttpException error, String msg) {

		Intent intent = new Intent(manager.context, GoodsListActivity.class);
		intent.putExtra("net", false);
		manager.context.startActivity(intent);

	}

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {

		try {

			JSONArray array = new JSONArray(responseInfo.result);

			// Only the first element's "name" is used. An empty array or missing key throws
			// JSONException, which is printed, and the list opens as on a failure.
			JSONObject object = array.getJSONObject(0);

			String responseTitle = object.getString("name");

			Intent intent = new Intent(manager.context, GoodsListActivity.class);
			intent.putExtra("title", responseTitle);
			intent.putExtra("str", subjectId);
			intent.putExtra("net", true);
			manager.context.startActivity(intent);

		} catch (JSONException e) {

			e.printStackTrace();

			// A null error works here since onFailure reads neither argument.
			onFailure(null, e.getMessage());

		}

	}

}
