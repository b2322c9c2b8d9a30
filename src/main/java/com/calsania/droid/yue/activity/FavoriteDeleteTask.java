/*
 * Builds and sends the POST that removes a goods item from the user's favorites. It reads the
 * goods id, user id, user name and password from the activity that its starter holds, adds them as
 * body pairs, and hands the reply to a FavoriteDeleteCallback.
 */
package com.calsania.droid.yue.activity;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

class FavoriteDeleteTask implements Runnable{
	final FavoriteDeleteStarter starter;
	FavoriteDeleteTask(FavoriteDeleteStarter starter) {
		this.starter = starter;
	}

	@Override
	public void run() {
		HttpUtils httpUtils = new HttpUtils();
		RequestParams params = new RequestParams();
		List<NameValuePair> pairs = new ArrayList<NameValuePair>();
		// The int goodsId becomes text through concatenation with an empty string, so an id of 42
		// is sent as "42".
		pairs.add(new BasicNameValuePair("", starter.activity.goodsId + "")); // ID
		pairs.add(new BasicNameValuePair("", starter.activity.userId)); // 用户ID
		pairs.add(new BasicNameValuePair("userName", starter.activity.username)); // 用户名
		pairs.add(new BasicNameValuePair("password", starter.activity.password)); //密码
		params.addBodyParameter(pairs);
		// The result is not returned here; it arrives later in FavoriteDeleteCallback, which can
		// reach the activity through this task.
		httpUtils.send(HttpRequest.HttpMethod.POST,
				"https://api.shop.example/mgo/favorite/deleteFavorite",
				params, new FavoriteDeleteCallback(this));
	}

}
