/*
 * Shows the logged-in user's favorites in a pull-to-refresh web view. initViews wires the refresh
 * listener and the no-network image, reads the stored user id and passes it, with the handler, to
 * the settings manager. initWebView then installs this screen's own page client, and after that
 * the favorites address is loaded. Pulling down, or coming back to the screen through onRestart,
 * reloads the current page.
 */
package com.calsania.droid.yue.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshWebView;
import com.calsania.droid.R;
import com.calsania.droid.yue.manager.WebViewSettingsManager;
import com.calsania.droid.yue.utils.NetUtils;

/**
 * 我的收藏
 *
 */
public class MyCollectActivity extends SwipeBackActivity implements View.OnClickListener, PullToRefreshBase.OnRefreshListener<WebView>{

    PullToRefreshWebView pullWebView;
    RelativeLayout progressLayout;
    ImageView noNetView;

    String goodsUrl;
    private String userId;
    long leftTime;
    int goodsId;
    int favorite;

    private WebView webView;
    private WebViewSettingsManager webViewSettings;

    private Handler handler = new MyCollectHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_collect);
		this.initViews();
		// This screen's own link handler replaces the one the manager installed in initViews.
		this.initWebView();
		webView.loadUrl("http://api.shop.example/mgo/favorite/myFavorite");
	}


	private void initViews(){
        pullWebView = (PullToRefreshWebView) findViewById(R.id.pullwebview_mycollect);
        webView = pullWebView.getRefreshableView();
        pullWebView.setOnRefreshListener(this);
        progressLayout = (RelativeLayout) findViewById(R.id.collect_layout_progress);
        noNetView = (ImageView)findViewById(R.id.iv_mycollect_nonet);
        noNetView.setOnClickListener(this);
        // The id comes from the private "user" preferences. A missing key yields an empty string
        // rather than null.
        userId = getSharedPreferences("user", MODE_PRIVATE).getString("userId", "");
        webViewSettings = new WebViewSettingsManager(webView,pullWebView,noNetView,
                                        progressLayout,this,true,userId,1,handler);
        webViewSettings.getWebViewSettings();
	}
	private void initWebView(){
      WebSettings settings = webView.getSettings();
      settings.setJavaScriptEnabled(true);
      webView.setWebViewClient(new MyCollectWebViewClient(this));
	}
	@Override
	protected void onResume() {
		super.onResume();
	}
	@Override
	protected void onRestart() {
		super.onRestart();
		// setRefreshing(true) shows the pull indicator as if the user had pulled, and onRefresh
		// then reloads. onRestart runs only when returning from a stopped state, so it never runs
		// on the first start.
		pullWebView.setRefreshing(true);
		onRefresh(pullWebView);
	}

	
	/**
	 * Appends "&id=" and userId (the logged-in user's id, empty when logged out), so url should
	 * already contain a query string.
	 */
	final String appendId(String url){
		StringBuilder sb = new StringBuilder();
		sb.append(url).append("&id=").append(userId);
		return sb.toString();
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_mycollect_nonet:
		    // Offline taps do nothing. When connected, the favorites address is loaded afresh
		    // instead of reloading, so the list comes back even if another page had been opened in
		    // the view.
		    if(NetUtils.isConnect(this)){
		        webView.loadUrl("http://api.shop.example/mgo/favorite/myFavorite");
            }
			break;
			
		default:
			break;
		}	
	}

	@Override
    public void onRefresh(PullToRefreshBase<WebView> refreshView) {
        webView.reload();
    }

}
