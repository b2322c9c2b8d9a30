/*
 * Runnable that sends a favorite request. It reads the goods id and the user's id, name and
 * password from GoodsDescribeActivity into form body parameters and sends them with POST. The
 * outcome is left to GoodsDescribeFavoriteCallback, which reaches back through this task to the
 * activity's handler.
 */
package com.calsania.droid.yue.activity;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 明细：
 * 用来请求网络收藏商品的后台进程。
 */
class GoodsDescribeFavoriteTask implements Runnable {

	/**
	 * Source of the request fields; the callback also reaches the handler through it.
	 */
	final GoodsDescribeActivity goodsDescribeActivity;

	GoodsDescribeFavoriteTask(GoodsDescribeActivity goodsDescribeActivity) {
		this.goodsDescribeActivity = goodsDescribeActivity;
	}

	@Override
	public void run() {
		// 发送商品编号和用户信息至后台接口
		HttpUtils httpUtils = new HttpUtils();
		RequestParams params = new RequestParams();
		List<NameValuePair> list = new ArrayList<NameValuePair>();
		// goodsId is numeric, so it is turned into text by string concatenation.
		list.add(new BasicNameValuePair("", "" + goodsDescribeActivity.goodsId));
		list.add(new BasicNameValuePair("", goodsDescribeActivity.userId));
		list.add(new BasicNameValuePair("userName", goodsDescribeActivity.username));
		list.add(new BasicNameValuePair("password", goodsDescribeActivity.password));
		// The pairs become form body fields in list order.
		params.addBodyParameter(list);
		httpUtils.send(HttpRequest.HttpMethod.POST, "", params,
				new GoodsDescribeFavoriteCallback(this));
	}
}
