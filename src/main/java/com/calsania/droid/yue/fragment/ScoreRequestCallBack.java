package com.calsania.droid.yue.fragment;

import android.os.Message;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

class ScoreRequestCallBack extends RequestCallBack<String> {

	final PersonalCenterScoreTask task;

	ScoreRequestCallBack(PersonalCenterScoreTask personalCenterScoreTask) {

		this.task = personalCenterScoreTask;

	}

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {

		String score = responseInfo.result;

		Message msg = new Message();
		msg.what = 1;
		msg.obj = score;

		task.personalCenter.handler.sendMessage(msg);

	}

	/**
	 * A failed request sends no message, so the shown and saved score keep their old value.
	 */
	@Override
	public void onFailure(HttpException error, String msg) {

	}

}
