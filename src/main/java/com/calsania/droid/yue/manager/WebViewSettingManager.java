package com.calsania.droid.yue.manager;

import android.content.Context;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 
 * @ClassName: WebViewSettingManager 
 * @Description: WebView统一设置类
 */
public class WebViewSettingManager {
	
	Context context;
	
	private WebView webView;
	
	ImageView errorImage;

	RelativeLayout loadingLayout;

	private boolean withUserId;

	private String userId;

	/**
	 * True from getWebViewSettings until the first page finishes; while it is true, page starts
	 * show loadingLayout.
	 */
	boolean loading;
	
	/**
	 * goodsUrl through title are filled by SettingManagerGoodsCallBack from the latest successful
	 * lookup and keep those values afterwards.
	 */
	String goodsUrl;
	
	long leftTime;

	int goodsId;
	
	int favorite;

	String imageUrl;

	String shareUrl;

	String title;
	
	public String url;
	
	public WebViewSettingManager(Context context, WebView webView,
			ImageView errorImage, RelativeLayout loadingLayout,
			boolean withUserId, String userId) {

		this.context = context;
		this.webView = webView;
		this.errorImage = errorImage;
		this.loadingLayout = loadingLayout;
		this.withUserId = withUserId;
		this.userId = userId;
		
	}

	public void getWebViewSettings() {

		WebSettings settings = webView.getSettings();

		settings.setJavaScriptEnabled(true);
		settings.setUseWideViewPort(true);
		settings.setLoadWithOverviewMode(true);
		settings.setDomStorageEnabled(true);
		settings.setAllowFileAccess(true);

		// Set before the web client is installed, so the first page start already sees it.
		loading = true;
		
		webView.setOnLongClickListener(new SettingManagerLongClickListener(this));

		webView.setWebViewClient(new SettingManagerWebViewClient(this));
		
		webView.setDownloadListener(new SettingManagerDownloadListener(this));
		
	}

	final void requestMbuy(String url) {

		String itemId = url.substring(7);

		HttpUtils utils = new HttpUtils();
		utils.configCurrentHttpCacheExpiry(0);
		RequestParams params = new RequestParams();
		List<NameValuePair> pairs = new ArrayList<NameValuePair>();
		pairs.add(new BasicNameValuePair("itemid", itemId));
		// Without a user id the request carries only itemid.
		if (withUserId) {

			pairs.add(new BasicNameValuePair("id", userId));

		}
		params.addBodyParameter(pairs);
		utils.send(HttpRequest.HttpMethod.POST,
				"http://api.shop.example/mgo/protocal/mbuy", params,
				new SettingManagerGoodsCallBack(this));

	}

}
