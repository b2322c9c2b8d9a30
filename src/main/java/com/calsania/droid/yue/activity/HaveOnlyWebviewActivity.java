/*
 * Inflates a layout that holds a single web view, then looks that view up by id and stores it in a
 * field. onCreate also reads the "url" extra and writes a verbose log entry.
 */
package com.calsania.droid.yue.activity;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.webkit.WebView;

import com.calsania.droid.R;

/*
 * 只有一个webview的空页面
 */
public class HaveOnlyWebviewActivity extends Activity {

    private WebView webView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_have_only_webview);
        getIntent().getStringExtra("url");
        Log.v("TAG", "url");
        webView = (WebView) findViewById(R.id.webview_haveonlywebview);
	}
}
