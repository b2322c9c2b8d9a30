package com.calsania.droid.yue.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshWebView;
import com.calsania.droid.R;
import com.calsania.droid.yue.manager.WebViewSettingsManager;

/**
 * Shows one category's goods page in a pull-to-refresh WebView. The title comes from the "catName"
 * intent extra and the start URL from "clickUrl".
 */
public class GoodsSortActivity extends SwipeBackActivity implements View.OnClickListener, PullToRefreshBase.OnRefreshListener<WebView>{



    PullToRefreshWebView pullWebView;
    RelativeLayout progressLayout;
    ImageView noNetView;

    String goodsUrl;
    private String userId;
    long leftTime;
    int goodsId;
    int favorite;
    private TextView titleView;
    private WebView webView;
    private WebViewSettingsManager webViewSettings;
    private boolean needLogin;

    private Handler handler = new GoodsSortHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_goods_sort);
        // Must run before the extras are applied, because it assigns titleView and webView.
        this.initViews();
        Intent intent = this.getIntent();
        String catName = intent.getStringExtra("catName");
        String clickUrl = intent.getStringExtra("clickUrl");
        titleView.setText(catName);
        webView.loadUrl(clickUrl);

	}

	private void initViews(){
        titleView = (TextView)findViewById(R.id.tv_goods_sort_title);
        pullWebView = (PullToRefreshWebView) findViewById(R.id.pullwebview_goods_sort);
        webView = pullWebView.getRefreshableView();
        pullWebView.setOnRefreshListener(this);
        noNetView = (ImageView)findViewById(R.id.iv_goods_sort_nonet);
        noNetView.setOnClickListener(this);
        progressLayout = (RelativeLayout) findViewById(R.id.goods_sort__layout_progress);
        // needLogin and userId still hold their defaults (false and null) here, since nothing in
        // this class assigns them before this call.
        webViewSettings = new WebViewSettingsManager(webView,pullWebView,noNetView,
                                        progressLayout,this,needLogin,userId,1,handler);
        webViewSettings.getWebViewSettings();
	}
	
    private void initWebView(){
        WebSettings settings = webView.getSettings();

        settings.setJavaScriptEnabled(true);

        webView.setWebViewClient(new GoodsSortWebViewClient(this));
        
    }
   
	@Override
	protected void onResume() {
		super.onResume();
	    // Builds a fresh manager with the same arguments on every resume. This includes the first
	    // resume right after onCreate. This screen's own link handler then replaces the manager's.
	    webViewSettings = new WebViewSettingsManager(webView,pullWebView,noNetView,
                progressLayout,this,needLogin,userId,1,handler);
        webViewSettings.getWebViewSettings();
        initWebView();

	}

	
	
	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_goods_sort_nonet:
			webView.reload();
			break;
			
		default:
			break;
		}	
	}
	
	/**
	 * Appends "&id=" and userId, so url should already carry a query string. For example, "a?x=1"
	 * with id 5 becomes "a?x=1&id=5". A null userId appends "null".
	 */
	final String appendId(String url){
		StringBuilder sb = new StringBuilder();
		sb.append(url).append("&id=").append(userId);
		return sb.toString();
	}

    @Override
    public void onRefresh(PullToRefreshBase<WebView> refreshView) {
        // Reloads whatever page is showing, not the original clickUrl.
        webView.reload();
    }
   
}
