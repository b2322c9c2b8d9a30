package com.calsania.droid.yue.manager;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.os.CountDownTimer;
import android.os.Handler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.handmark.pulltorefresh.library.PullToRefreshWebView;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

@TargetApi(Build.VERSION_CODES.HONEYCOMB)
@SuppressLint("SetJavaScriptEnabled")
public class WebViewSettingsManager {

	/**
	 * Overwritten with the endpoint by getTitle and getmcat; requestMbuy leaves it unchanged.
	 */
	public String url;

	/**
	 * Load timeout in milliseconds (15000 is 15 seconds), passed as both the duration and the tick
	 * interval of each SettingsTimeoutTimer.
	 */
	long timeout = 15000;

	private Timer timer;

	WebView webView;

	PullToRefreshWebView refreshView;

	ImageView errorImage;

	RelativeLayout loadingLayout;

	Context context;
	
	boolean withUserId;

	private String userId;

	/**
	 * Chosen by the caller; SettingsWebViewClient routes links only for 1 and 2.
	 */
	int mode;

	private Handler handler;

	String goodsUrl;
	
	long leftTime;
	
	int goodsId;
	
	int favorite;

	String imageUrl;

	String shareUrl;

	String title;

	/**
	 * Holds the running timeout; SettingsWebViewClient cancels and replaces it on each connected
	 * page start and cancels it when the page finishes.
	 */
	CountDownTimer loadTimer;

	public WebViewSettingsManager(WebView webView,
			PullToRefreshWebView refreshView, ImageView errorImage,
			RelativeLayout loadingLayout, Context context,
			boolean withUserId, String userId, int mode, Handler handler) {

		this.webView = webView;
		this.refreshView = refreshView;
		this.errorImage = errorImage;
		this.loadingLayout = loadingLayout;
		this.context = context;
		this.withUserId = withUserId;
		this.userId = userId;
		this.mode = mode;
		this.handler = handler;

	}

	public void getWebViewSettings() {

		webView.setOnLongClickListener(new SettingsLongClickListener(this));

		webView.setWebViewClient(new SettingsWebViewClient(this));

		WebSettings settings = webView.getSettings();

		settings.setJavaScriptEnabled(true);


	}

	protected void getTitle(final String subjectId) {

		url = "http://api.shop.example/mgo/getTitle";

		HttpUtils utils = new HttpUtils();
		utils.configCurrentHttpCacheExpiry(0);
		RequestParams params = new RequestParams();
		List<NameValuePair> pairs = new ArrayList<NameValuePair>();
		// subjectId travels on to TitleRequestCallBack, which passes it as the "str" extra.
		pairs.add(new BasicNameValuePair("subjectid", subjectId));
		params.addBodyParameter(pairs);
		utils.send(HttpRequest.HttpMethod.POST, url, params, new TitleRequestCallBack(this,
				subjectId));

	}

	protected void getmcat(String classifyId) {

		url = "http://api.shop.example/mgo/mcat";

		HttpUtils utils = new HttpUtils();
		utils.configCurrentHttpCacheExpiry(0);
		RequestParams params = new RequestParams();
		List<NameValuePair> pairs = new ArrayList<NameValuePair>();
		// The category id goes in as "classifyId"; McatRequestCallBack opens the first category
		// returned.
		pairs.add(new BasicNameValuePair("classifyId", classifyId));
		params.addBodyParameter(pairs);
		utils.send(HttpRequest.HttpMethod.POST, url, params, new McatRequestCallBack(this));

	}

	/**
	 * 
	 * @Title: requestMbuy
	 * @Description: 请求商品信息方法
	 * @param url
	 *            void
	 */
	final void requestMbuy(String url) {

		// The item id is everything after the seventh character; a URL under 7 characters throws
		// StringIndexOutOfBoundsException before any request is sent.
		String itemId = url.substring(7);

		HttpUtils utils = new HttpUtils();
		utils.configCurrentHttpCacheExpiry(0);
		RequestParams params = new RequestParams();
		List<NameValuePair> pairs = new ArrayList<NameValuePair>();
		pairs.add(new BasicNameValuePair("itemid", itemId));
		// Without a user id the body holds only itemid.
		if (withUserId) {

			pairs.add(new BasicNameValuePair("id", userId));

		}
		params.addBodyParameter(pairs);
		utils.send(HttpRequest.HttpMethod.POST,
				"http://api.shop.example/mgo/protocal/mbuy", params,
				new GoodsInfoCallback(this));

	}

}
