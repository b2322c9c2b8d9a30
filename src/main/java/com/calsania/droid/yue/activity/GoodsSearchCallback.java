/*
 * Handles the reply to a goods search by parsing its JSON. Only when resultCode is 1 does it store
 * the returned url on the activity and load it in the activity's web view. Failures, other codes
 * and malformed JSON leave the page unchanged.
 */
package com.calsania.droid.yue.activity;

import android.util.Log;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import org.json.JSONException;
import org.json.JSONObject;

class GoodsSearchCallback extends RequestCallBack<String>{
	final GoodsSearchedActivity activity;
	GoodsSearchCallback(GoodsSearchedActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFailure(HttpException error, String msg) {
		
	}

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {
		try {
			String result = responseInfo.result; // 解析返回内容
			JSONObject jsonObject = new JSONObject(result);
			int resultCode = jsonObject.getInt("resultCode");
			Log.v("TAG", "resultCode:"+resultCode);
			if (resultCode == 1) {
				// If resultCode is 1 but no url key exists, getString throws before the
				// assignment, so neither resultUrl nor the web view changes.
				activity.resultUrl = jsonObject.getString("url");
				Log.v("TAG", "goodsUrl:"+activity.resultUrl);
				activity.webView.loadUrl(activity.resultUrl);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
