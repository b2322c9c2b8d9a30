/*
 * Goods detail screen. onCreate installs the WebView clients and reads the goods data from the
 * intent when its "net" flag is true; otherwise it swaps the content for a no-network button. It
 * starts a one-second countdown when a remaining time is given, and loads the goods URL if it is
 * http or https. currentPageUrl is shared by the link handler and the progress client. onResume
 * reloads the login state from the "user" preferences, which gates the favorite button. Favorite
 * changes and the protocol request run on background threads through task objects built with this
 * activity.
 */
package com.calsania.droid.yue.activity;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calsania.droid.R;

public class GoodsDescribeActivity extends Activity implements View.OnClickListener {

	private String goodsUrl;
	
	public String url;
	
	private String title;
	
	private String slogan;
	
	private String imageUrl;
	
	private String currentPageUrl;
	
	private WebView webView;
	
	private String shareUrl;
	
	private ImageView shareButton;
	
	private ImageView backButton;
	
	ImageView collectButton;
	
	private ProgressBar progressBar;
	
	TextView timeText;
	
	private long leftTime;
	
	private CountDownTimer countDownTimer;
	
	long leftTimeDays;
	
	long leftTimeHours;
	
	long leftTimeMinutes;
	
	long leftTimeSeconds;
	
	public int goodsId;
	
	/**
	 * Counts onResume calls in both login states; loadProtocolUrl runs when it reaches exactly 2,
	 * that is, on the second resume only.
	 */
	public int nologin_to_login = 0;
	
	boolean loggedIn = false;
	
	public String username;
	
	public String password;
	
	public String userId;
	
	public int favorite;
	
	/**
	 * Mirrors the "favorite" extra (non-zero means favorited) and decides whether a collect tap
	 * adds or removes.
	 */
	boolean favorited = false;
	
	private ImageView noNetButton;
	
	private RelativeLayout contentLayout;
	
	private boolean fromNet;

	private boolean isLogin = false;

	Handler handler = new GoodsDescribeHandler(this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_goods_describe);
		slogan = "商品由优选商城推荐";
		initViews();
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new MyWebViewClient());
		webView.setWebChromeClient(new MyWebChromeClient());
		webView.setDownloadListener(new DownloadListenerImpl());
		webView.setOnLongClickListener(new GoodsDescribeLongClickListener(this));
		Intent intent = getIntent();
		// Unless "net" is true, every goods extra stays unset: goodsUrl stays null so nothing
		// loads, and leftTime stays 0 so no countdown starts.
		fromNet = intent.getBooleanExtra("net", false);
		if(fromNet){
			goodsUrl = intent.getStringExtra("goodsUrl");
			imageUrl = intent.getStringExtra("imageUrl");
			title = intent.getStringExtra("title");
			shareUrl = intent.getStringExtra("shareUrl");
			leftTime = intent.getLongExtra("leftTime", 0l);
			goodsId = intent.getIntExtra("goodsId", 0);
			favorite = intent.getIntExtra("favorite", 0);
			if(favorite == 0){
				favorited = false;
			}else{
				favorited = true;
				collectButton.setImageResource(R.drawable.ic_favor_deal_list_sel);
			}
		}else{
			progressBar.setVisibility(View.GONE);
			noNetButton.setVisibility(View.VISIBLE);
			contentLayout.setVisibility(View.GONE);
		}
		// Negative times count down too: leftTime -90 becomes 90 and starts a timer of 90000 ms
		// with a tick every 1000 ms; 0 starts none.
		leftTime = Math.abs(leftTime);
		if(leftTime > 0){
			countDownTimer = new GoodsDescribeCountdownTimer(this, leftTime * 1000, 1000);
			countDownTimer.start();
		}
		if (isWebUrl(goodsUrl)) {
			// Recorded before loading so the progress client can test the prefix from the first
			// progress event.
			currentPageUrl = goodsUrl;
			webView.loadUrl(goodsUrl);
		}
		initData();
	}

	private static boolean isWebUrl(String url) {
		if (url == null) {
			return false;
		}
		String scheme = Uri.parse(url).getScheme();
		return "http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme);
	}

	private void initData(){
	}

	private void initViews(){
		progressBar = (ProgressBar) findViewById(R.id.pbar_goods_describe);
		webView = (WebView) findViewById(R.id.webview_goods_describe);
		timeText = (TextView) findViewById(R.id.tv_goods_describe_times);
		timeText.setTextColor(Color.rgb(230,59,83));
		backButton = (ImageView) findViewById(R.id.iv_goods_describe_back);
		backButton.setOnClickListener(this);
		collectButton = (ImageView) findViewById(R.id.iv_goods_describe_collect);
		collectButton.setOnClickListener(this);
		shareButton = (ImageView) findViewById(R.id.iv_goods_describe_share);
		shareButton.setOnClickListener(this);
		noNetButton = (ImageView) findViewById(R.id.iv_goodsdescribe_nonet);
		noNetButton.setOnClickListener(this);
		contentLayout = (RelativeLayout) findViewById(R.id.layout_goods_describe);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The timer exists only when leftTime was above 0, hence the null check; cancelling stops
		// ticks once the screen is destroyed.
		if(countDownTimer != null){
			countDownTimer.cancel();
		}
	}

	public class MyWebViewClient extends WebViewClient{
		/**
		 * Always returns true, so the WebView never follows a link by itself. http(s) links are
		 * loaded here and other schemes are dropped. currentPageUrl (first the goods page's) is
		 * recorded even for dropped links.
		 */
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			Log.v("TAG", "url1:" + url);
			currentPageUrl = url;
			if(isWebUrl(url)){
				view.loadUrl(url);
			}
				return true;
		}
		
		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
		}
	}
	
	private class DownloadListenerImpl implements DownloadListener{

		@Override
		public void onDownloadStart(String url, String userAgent,
				String contentDisposition, String mimetype, long contentLength) {
			// Downloads are handed to whichever app handles ACTION_VIEW for the URL; with no such
			// app the exception is logged and the download is dropped.
			Uri uri = Uri.parse(url);
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			try {
				startActivity(intent);
			} catch (ActivityNotFoundException e) {
				e.printStackTrace();
			}
}}
	
	public class MyWebChromeClient extends WebChromeClient{
		@Override
		public void onProgressChanged(WebView view, int newProgress) {
			super.onProgressChanged(view, newProgress);
			// Progress is shown only while currentPageUrl starts with one of the two listed
			// prefixes; other pages leave the bar as it is. At 100 the bar hides; below that it
			// reappears if hidden and takes the value.
			if(currentPageUrl != null){
				if(currentPageUrl.startsWith("http://detail.m.tmall.com/")||currentPageUrl.startsWith("http://h5.m.taobao.com/")){
					if(newProgress == 100){
						progressBar.setVisibility(View.GONE);
					}else {
						if(View.GONE == progressBar.getVisibility()){
							progressBar.setVisibility(View.VISIBLE);
						}
						progressBar.setProgress(newProgress);
					}
				}
			}

		}
	}

	private void addFavorite(){
		new Thread(new GoodsDescribeFavoriteTask(this)).start();
	}

	private void removeFavorite() {
		new Thread(new FavoriteDeleteStarter(this)).start();
	}
	
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.iv_goods_describe_back:
			finish();
			break;
		case R.id.iv_goods_describe_collect:
			// Taps do nothing until onResume has read a true "login" flag; this method only starts
			// a task and does not change favorited.
			if (loggedIn) {
				if (favorited) {
					removeFavorite();
				} else {
					addFavorite();
				}
			}
			break;
		case R.id.iv_goodsdescribe_nonet:
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// 登录状态（收藏、取消收藏与收藏状态查询要用）
		SharedPreferences pref = getSharedPreferences("user", MODE_PRIVATE);
		// Missing keys give false and empty strings.
		loggedIn = pref.getBoolean("login", false);
		userId = pref.getString("userId", "");
		username = pref.getString("username", "");
		password = pref.getString("password", "");
		if(!loggedIn) {
			nologin_to_login++;
		}else {
			nologin_to_login++;
		}
		if(nologin_to_login == 2) {
			loadProtocolUrl();
		}
	}

	private void loadProtocolUrl() {
		// url is set before the thread starts, and the task receives this activity.
		url = "http://api.shop.example/mgo/protocal/mbuy";
		new Thread(new GoodsDetailTask(this)).start();
	}

}
