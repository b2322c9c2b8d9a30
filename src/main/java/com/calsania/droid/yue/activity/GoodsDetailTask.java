/*
 * Posts the goods id to the activity's url, adding the user id when the activity reports a
 * logged-in user, and passes the reply to GoodsDetailCallback, which updates the favorite state.
 */
package com.calsania.droid.yue.activity;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

class GoodsDetailTask implements Runnable{
	final GoodsDescribeActivity activity;
	GoodsDetailTask(GoodsDescribeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		HttpUtils httpUtils = new HttpUtils();
		//设置当前缓存的超时时间
		httpUtils.configCurrentHttpCacheExpiry(0);
		RequestParams params = new RequestParams();
		List<NameValuePair> pairs = new ArrayList<NameValuePair>();
		pairs.add(new BasicNameValuePair("itemid", activity.goodsId + "")); // ID
		// A visitor who is not logged in sends only itemid, so the reply cannot mark the item as
		// that user's favorite.
		if (activity.loggedIn) {
			pairs.add(new BasicNameValuePair("id", activity.userId)); // 用户ID
		}
		params.addBodyParameter(pairs);
		httpUtils.send(HttpRequest.HttpMethod.POST, activity.url, params, new GoodsDetailCallback(this));
	}	
}
