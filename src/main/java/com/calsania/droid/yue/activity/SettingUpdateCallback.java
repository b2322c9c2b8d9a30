/*
 * Handles the update-check response for Activity_Setting. Code "1" shows the new-version badge and
 * stores update=true in the "update" preferences, and any other code hides the badge and stores
 * false. Malformed JSON or a missing code only prints the stack trace, and network failures are
 * ignored.
 */
package com.calsania.droid.yue.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.View;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 明细：
 * 检查版本更新访问回调方法。
 */
class SettingUpdateCallback extends RequestCallBack<String> {

	final Activity_Setting settingActivity;

	SettingUpdateCallback(Activity_Setting setting) {
		this.settingActivity = setting;
	}

	@Override
	public void onFailure(HttpException error, String msg) {
	}

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {
		String jsonStr = responseInfo.result;
		Log.v("TAG", "jsonStr:" + jsonStr);

		JSONObject jsonObj;
		try {
			// getString also turns a numeric code into text, so a JSON number 1 matches "1" just
			// as the string does.
			jsonObj = new JSONObject(jsonStr);
			// 有新版本
			if (jsonObj.getString("code").equals("1")) {
				settingActivity.newVersionBadge.setVisibility(View.VISIBLE);
				SharedPreferences update = settingActivity.getSharedPreferences(
						"update", Context.MODE_PRIVATE);
				SharedPreferences.Editor editor = update.edit();
				editor.putBoolean("update", true);
				// commit writes synchronously, so a later read of the update flag sees this value.
				editor.commit();
			}
			// 已经是最新版本
			else {
				settingActivity.newVersionBadge.setVisibility(View.GONE);
				SharedPreferences update = settingActivity.getSharedPreferences(
						"update", Context.MODE_PRIVATE);
				SharedPreferences.Editor editor = update.edit();
				editor.putBoolean("update", false);
				// Same preferences file and key as the other branch, so each check replaces the
				// previous result.
				editor.commit();
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
