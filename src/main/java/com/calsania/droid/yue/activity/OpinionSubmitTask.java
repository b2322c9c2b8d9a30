/*
 * Runnable that reads the feedback text and contact from OpinionActivity's inputs, trims them and
 * POSTs them as form body fields. pendingText is added as a third field when it is not empty, and
 * a null pendingText is added as well. OpinionSubmitCallback reports the outcome back through the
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
 * 用来Post意见反馈给服务器的后台程序
 */
class OpinionSubmitTask implements Runnable {

	final OpinionActivity opinionActivity;

	OpinionSubmitTask(OpinionActivity opinionActivity) {
		this.opinionActivity = opinionActivity;
	}

	@Override
	public void run() {
		// 获取到意见反馈中输入的数据
		String content = opinionActivity.opinionInput.getText().toString().trim();
		// Trimming drops leading and trailing spaces and line breaks before the text is sent.
		String contact = opinionActivity.phoneInput.getText().toString().trim();
		// 使用XUtils发送post请求，并在回调中进行相关业务处理
		RequestParams params = new RequestParams();
		List<NameValuePair> list = new ArrayList<NameValuePair>();
		list.add(new BasicNameValuePair("content", content));
		list.add(new BasicNameValuePair("contact", contact));
		if (!"".equals(opinionActivity.pendingText)) {
			list.add(new BasicNameValuePair("", opinionActivity.pendingText));
		}
		// The pairs are sent as form body fields in list order.
		params.addBodyParameter(list);
		HttpUtils httpUtils = new HttpUtils();
		httpUtils.send(HttpRequest.HttpMethod.POST, "",
				params, new OpinionSubmitCallback(this));
	}
}
