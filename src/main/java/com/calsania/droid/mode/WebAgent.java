/*
 * Configures a WebView hosted in a fragment and loads pages into it. Most urls are sent as a POST
 * carrying common parameters; .html pages are loaded as an uncached GET. initWebView must run
 * before loading, because it installs the listener, the JavaScript bridge and the chrome, view and
 * long-click handlers, each of which receives this agent. setUrl stores the url and extra params
 * that loadUrl and reloadUrl reuse. Page script can call duobao.reloadWebPage to request a reload,
 * which is posted to the UI thread when a network is available.
 */
package com.calsania.droid.mode;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Toast;

import com.umeng.analytics.AnalyticsConfig;
import com.calsania.droid.application.MainApplication;
import com.calsania.droid.storedata.UserDB;
import com.calsania.droid.utils.CountDownTimer;
import com.calsania.droid.utils.Logger;
import com.calsania.droid.utils.ToastUtils;
import com.calsania.droid.utils.Utility;

import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

public class WebAgent {
	
	static Logger LOG = Logger.getLogger(WebAgent.class.getSimpleName());
	
	static final String ERROR_PAGE = "file:///android_asset/weberror.html";
	
	public interface WebAgentListener {
		
		void onPageStarted(String url);

		void onPageFinished(String url);
	
		void shouldOverrideUrlLoading(String url);
		
		void onReceivedTitle(String title);
		
		void onServerNotify(String msg);

	}

	private Context context;
	
	private Activity activity;

	private Fragment fragment;
	
	WebView webView;
	
	private String url = "";

	private Map<String, String> params;
	
	WebAgentListener listener;
	
	boolean reloading = false;

	/**
	 * Page-load timeout timer running 20 seconds in one-second ticks; destroy cancels it.
	 */
	CountDownTimer timeoutTimer = new PageTimeoutTimer(this, 20 * 1000, 1000);
	
	/**
	 * The fragment must already be attached, since its activity supplies both the finishing check
	 * and the application context.
	 */
	public WebAgent(Fragment fragment, WebView webview) {
		this.fragment = fragment;
		this.activity = fragment.getActivity();
		this.context = activity.getApplicationContext();
		this.webView = webview;
	}

	public void initWebView(WebAgentListener listener) {
		this.listener = listener;
		WebSettings settings = webView.getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setBlockNetworkImage(false);
		settings.setDomStorageEnabled(true);
		// On KitKat and above, cached content is used when present before the network is tried.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
		}
		// Exposes a JSDuobao instance to page script under the name duobao.
		webView.addJavascriptInterface(new JSDuobao(), "duobao");
		webView.setOnLongClickListener(new LongClickListener(this));
		webView.setWebChromeClient(new WebChromeHandler(this));
		webView.setWebViewClient(new WebAgentViewClient(this));
	}
	
	private boolean isDuobaoUrl(String pUrl) {
		return pUrl.startsWith("duobao://");
	}
	
	public void setUrl(String pUrl, Map<String, String> pParam) {
		url = pUrl;
		params = pParam;
	}
	
	public void loadUrl() {
		// Nothing loads without a url, or once the activity is finishing.
		if (TextUtils.isEmpty(url) || activity.isFinishing()) {
			return;
		}
		// Any url not ending in .html is posted with the built body. An .html page switches the
		// shared settings to no-cache before a plain load, and that mode remains set for later
		// loads.
		if (!url.endsWith(".html")) {
			String paramBuf = buildParams(url);
			LOG.i("page url: " + url);
			LOG.i("post data: " + paramBuf);
			webView.postUrl(url, paramBuf.getBytes());
		} else {
			webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
			webView.loadUrl(url);
		}
	}
	
	// Builds the POST body: the given params plus any common ones the url doesn't already carry
	private String buildParams(String pUrl) {
		StringBuilder paramBuf = new StringBuilder();
		// Each common key is added only when its name appears nowhere in the url as a substring.
		// For example, url .../page?os=2 with params {a=1} and stored idCode x gives
		// idCode=x&a=1&ver=2.0&channelId=...&appVer=...&payPlatform=1,2,3,5,6,7, with os omitted.
		if (!pUrl.contains("idCode")) {
			String idCode = UserDB.getIdCode(context);
			if (!TextUtils.isEmpty(idCode)) {
				paramBuf.append("idCode").append("=").append(idCode);
			}
		}
		if (params != null) {
			Set<Entry<String, String>> entries = params.entrySet();
			Iterator<Entry<String, String>> it = entries.iterator();
			while (it.hasNext()) {
				Entry<String, String> entry = it.next();
				// The & separator is written only when something precedes it, because idCode may
				// be absent and the body can start with a param.
				if (paramBuf.length() > 0) {
					paramBuf.append("&");
				}
				paramBuf.append(entry.getKey()).append("=").append(entry.getValue());
			}
		}
		if (!pUrl.contains("ver")) {
			if (paramBuf.length() > 0) {
				paramBuf.append("&");
			}
			paramBuf.append("ver").append("=").append("2.0");
		}
		if (!pUrl.contains("os")) {
			if (paramBuf.length() > 0) {
				paramBuf.append("&");
			}
			paramBuf.append("os").append("=").append("1");
		}
		if (!pUrl.contains("channelId")) {
			if (paramBuf.length() > 0) {
				paramBuf.append("&");
			}
			String channelId = AnalyticsConfig.getChannel(context);
			paramBuf.append("channelId").append("=").append(channelId);
		}
		if (!pUrl.contains("appVer")) {
			if (paramBuf.length() > 0) {
				paramBuf.append("&");
			}
			paramBuf.append("appVer").append("=").append(MainApplication.sAppVer);
		}
		if (!pUrl.contains("payPlatform")) {
			if (paramBuf.length() > 0) {
				paramBuf.append("&");
			}
			paramBuf.append("payPlatform").append("=").append("1,2,3,5,6,7");
		}
		return paramBuf.toString();
	}
	
	public void reloadUrl() {
		loadUrl();
	}
	
	/**
	 * Loads the bundled error page. The stored url is left unchanged, so a later reload returns to
	 * the real page.
	 */
	final void showErrorPage() {
		webView.loadUrl(ERROR_PAGE);
	}
	
	/**
	 * JavaScript bridge calls arrive off the UI thread, so the reload is posted through
	 * runOnUiThread.
	 */
	private void notifyReload() {
		if (activity != null) {
			activity.runOnUiThread(new ReloadRunnable(this));
		}
	}
	
	public void destroy() {
		timeoutTimer.cancel();
	}
	
	public class JSDuobao {
		
		@JavascriptInterface
		public void reloadWebPage() { 
			// Checks connectivity first. Without a network only a toast is shown and no reload is
			// scheduled.
			Context ctx = MainApplication.getContext();
			if (!Utility.isNetworkConnected(ctx)) {
				ToastUtils.showToast(ctx, "网络不可用, 请检查网络连接!", Toast.LENGTH_SHORT);
			} else {
				notifyReload();
			}
		}
		
	}

}
