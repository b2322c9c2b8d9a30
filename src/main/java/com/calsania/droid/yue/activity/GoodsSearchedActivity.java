/*
 * Sends the "searchStr" extra as the form field "name" in a POST to the search URL as soon as the
 * screen is created. The response goes to a GoodsSearchCallback built with this activity. Pulling
 * down reloads the WebView.
 */
package com.calsania.droid.yue.activity;

import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshWebView;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.calsania.droid.R;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class GoodsSearchedActivity extends SwipeBackActivity implements PullToRefreshBase.OnRefreshListener<WebView> {

	WebView webView;
	private PullToRefreshWebView pullWebView;
	String resultUrl;
	private String searchUrl;
	private String searchKeyword;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_goods_searched);
		initViews();
		Intent intent = getIntent();
		// Needs initViews to have run, since it sets webView from the pull view.
		webView.getSettings().setJavaScriptEnabled(true);
		searchKeyword = intent.getStringExtra("searchStr");
		searchUrl = "http://api.shop.example/mgo/sou/soup";
		requestSearch();
	}

	private void requestSearch() {
		HttpUtils httpUtils = new HttpUtils();
		RequestParams params = new RequestParams();
		List<NameValuePair> data = new ArrayList<NameValuePair>();
		data.add(new BasicNameValuePair("name", searchKeyword));
		// The keyword goes in the request body as a form field, not in the URL.
		params.addBodyParameter(data);
		httpUtils.send(HttpRequest.HttpMethod.POST, searchUrl, params, new GoodsSearchCallback(this));
	}

	private void initViews(){
		pullWebView = (PullToRefreshWebView) findViewById(R.id.layout_pullwebview_layout);
		pullWebView.setOnRefreshListener(this);
		webView = pullWebView.getRefreshableView();
	}

	@Override
	public void onRefresh(PullToRefreshBase<WebView> refreshView) {
		// Reload repeats whatever page the WebView shows; it does not send the search POST again.
		webView.reload();
	}
}
