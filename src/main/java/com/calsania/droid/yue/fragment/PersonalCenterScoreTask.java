package com.calsania.droid.yue.fragment;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

class PersonalCenterScoreTask implements Runnable {

	final Fragment_personal_center personalCenter;

	PersonalCenterScoreTask(Fragment_personal_center personalCenter) {

		this.personalCenter = personalCenter;

	}

	@Override
	public void run() {

		// 请求网络刷新利益币
		HttpUtils utils = new HttpUtils();
		RequestParams params = new RequestParams();
		List<NameValuePair> pairs = new ArrayList<NameValuePair>();
		// The body holds one "id" field taken from the fragment's userId when run() executes, not
		// when the task is built.
		pairs.add(new BasicNameValuePair("id", personalCenter.userId));
		params.addBodyParameter(pairs);
		utils.send(
				HttpRequest.HttpMethod.POST,
				"http://api.shop.example/mgo/user/getTotalScore",
				params, new ScoreRequestCallBack(this));

	}

}
