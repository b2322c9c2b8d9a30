/*
 * Chrome client for WebAgent's web view. It logs load progress and passes page titles to the
 * agent's listener.
 */
package com.calsania.droid.mode;

import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class WebChromeHandler extends WebChromeClient {
	
	final WebAgent agent;
	
	WebChromeHandler(WebAgent agent) {
		this.agent = agent;
	}

	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		WebAgent.LOG.d("load page progress : " + newProgress);
	}

	@Override
	public void onReceivedTitle(WebView view, String title) {
		if (agent.listener != null) {
			agent.listener.onReceivedTitle(title);
		}
	}
	
	@Override
	public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
		WebAgent.LOG.d("onJsAlert : " + message);
		// Confirming the alert and returning true means the page gets no native dialog. Instead,
		// the alert text goes to the listener as a server notification.
		result.confirm();
		if (agent.listener != null) {
			agent.listener.onServerNotify(message);
		}
		return true;
	}
	
}
