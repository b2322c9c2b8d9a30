/*
 * Opens a further web page from the "url" extra in a WebView with JavaScript on, loading it only
 * when its scheme is http or https. Link clicks are handled in the app: a leading "tmall" or
 * "taobao" is rewritten to "http" before the same scheme test, and the page loads only if it
 * passes. A progress bar follows each page's loading. Downloads go to an outside app. The back key
 * walks the WebView history before leaving.
 */
package com.calsania.droid.yue.activity;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.calsania.droid.R;

public class GoodsDescribeNextActivity extends Activity implements View.OnClickListener {

	private WebView webView;
	private ProgressBar progressBar;
	private String pageUrl;
	private ImageView backButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_goods_descirbe_next);
		initViews();
		Intent intent = getIntent();
		pageUrl = intent.getStringExtra("url");
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new MyWebViewClient());
		webView.setWebChromeClient(new MyWebChromeClient());
		webView.setDownloadListener(new DownloadListenerImpl());
		if (isWebUrl(pageUrl)) {
			webView.loadUrl(pageUrl);
		}
	}

	private static boolean isWebUrl(String url) {
		if (url == null) {
			return false;
		}
		String scheme = Uri.parse(url).getScheme();
		return "http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme);
	}

	private void initViews(){
		webView = (WebView) findViewById(R.id.webview_goods_describe_next);
		progressBar = (ProgressBar) findViewById(R.id.pbar_goods_describe_next);
		backButton = (ImageView) findViewById(R.id.iv_goods_describe_next_back);
		backButton.setOnClickListener(this);
	}

	public class MyWebViewClient extends WebViewClient{
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			if (url.startsWith("tmall")) {
				url = url.replace("tmall", "http");
				Log.v("TAG", "url2:" + url);
			}else if (url.startsWith("taobao")){
				url = url.replace("taobao", "http");
				Log.v("TAG", "url2:" + url);
			}
			if (isWebUrl(url)) {
				view.loadUrl(url);
			}
			return true;
		}
	}

	private class DownloadListenerImpl implements DownloadListener{

		@Override
		public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype,
				long contentLength) {
			// With no app for ACTION_VIEW on this URL, the exception is logged and the download is
			// dropped.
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
			// At 100 the bar hides; at any lower value it is shown again if hidden and set to that
			// value.
			if(newProgress == 100){
				progressBar.setVisibility(View.GONE);
			}else {
				if(View.GONE==progressBar.getVisibility()){
					progressBar.setVisibility(View.VISIBLE);
				}
				progressBar.setProgress(newProgress);
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back goes to the previous page while there is one; only on the first page does the key
		// fall through and close the screen.
		if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {  
			webView.goBack();
			return true;
		}  
        return super.onKeyDown(keyCode, event);  
    }

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_goods_describe_next_back:
			finish();
			break;

		default:
			break;
		}
	}
}
