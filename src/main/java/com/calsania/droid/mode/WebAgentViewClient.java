/*
 * Routes a WebAgent's WebView events. It starts the agent's timeout timer when a page starts and
 * cancels it when the page finishes. It forwards page start, page finish and URL overrides to the
 * agent's listener when one is set, shows the error page on load errors and cancels loads that hit
 * SSL errors. History is cleared after the error page or a reload finishes.
 */
package com.calsania.droid.mode;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.text.TextUtils;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class WebAgentViewClient extends WebViewClient{

	final WebAgent agent;
	
	WebAgentViewClient(WebAgent agent) {
		this.agent=agent;
	}
	
	@Override
	public void onReceivedSslError(WebView view, SslErrorHandler handler,
			SslError error) {
		WebAgent.LOG.i("onReceivedSslError ");
		// Cancelling the handler stops the load of any page whose certificate check fails.
		handler.cancel();
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		super.onPageStarted(view, url, favicon);
		WebAgent.LOG.i("onPageStarted ："+url);
		if(agent.listener != null)
			agent.listener.onPageStarted(url);
		
		// If this timer runs out before onPageFinished cancels it, PageTimeoutTimer reports the
		// page finished with a null URL.
		agent.timeoutTimer.start();
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		WebAgent.LOG.i("onPageFinished : " + url);
		if(agent.listener != null)
			agent.listener.onPageFinished(url);
		
		agent.timeoutTimer.cancel();
		
		// 错误页或重新加载后清除历史记录
		if(TextUtils.equals(WebAgent.ERROR_PAGE, url) || agent.reloading) {
			agent.reloading = false;
			agent.webView.clearHistory();
		}
	}

	@Override
	public void onLoadResource(WebView view, String url) {
		super.onLoadResource(view, url);
	}

	@Override
	public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
		return super.shouldInterceptRequest(view, url);
	}

	@Override
	public void onReceivedError(WebView view, int errorCode,
			String description, String failingUrl) {
		super.onReceivedError(view, errorCode, description, failingUrl);
		WebAgent.LOG.i("onReceivedError ： " + errorCode + ", " + description
				+ "," + failingUrl);
		//加载错误页面
		agent.showErrorPage();
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		WebAgent.LOG.i("shouldOverrideUrlLoading : " + url);
		
		if(agent.listener != null)
			agent.listener.shouldOverrideUrlLoading(url);
		
		// Returning true stops the WebView from navigating on its own; the listener decides what
		// to do with the URL.
		return true; //hook到此url处理
	}

	
}
