/*
 * Lists the goods of one subject in a pull-to-refresh WebView, sorted by whichever of four tabs
 * was tapped. Each tap highlights its tab, builds the subject URL with an orderdesc value (0
 * default, 1 sales, 2 or 3 price, 4 new) and loads it. A WebViewSettingsManager built in initViews
 * and again in each onResume sets up the WebView. Every touch passes through dispatchTouchEvent to
 * the registered listeners. handleTouch uses short vertical swipes to slide the title bar out or
 * back in with a 200 ms animation, and the animator callbacks on this activity clear the busy flag
 * and restore the top margin.
 */
package com.calsania.droid.yue.activity;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.annotation.TargetApi;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshWebView;
import com.calsania.droid.R;
import com.calsania.droid.yue.manager.WebViewSettingsManager;

import java.util.ArrayList;

/**
 * ObjectAnimator and Animator need API 11; the annotation only tells lint that this class targets
 * that level.
 */
@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class GoodsListActivity extends SwipeBackActivity implements
		Animator.AnimatorListener, View.OnClickListener, PullToRefreshBase.OnRefreshListener<WebView> {

	public String url;

	/**上方小标题*/
	private TextView titleText;

	/**WEBVIEW*/
	private WebView webView;

	/**默认排序方式*/
	private TextView defaultSortText;

	/**按销量排序*/
	private TextView salesSortText;

	/**按价格排序*/
	private TextView priceSortText;

	/**按新品*/
	private TextView newsSortText;

	/**当前地址的URL*/
	private String currentUrl;

	private String pageTitle;
	private String subjectId;
	private boolean needLogin ;
	private String userId;
	/**
	 * Starts true in onCreate and flips on every price tap, so price taps alternate between
	 * orderdesc 2 and 3. Other tabs leave it unchanged, so the alternation carries on when price
	 * is chosen again.
	 */
	private boolean priceAscending;

	private PullToRefreshWebView pullWebView;
	private WebViewSettingsManager settingsManager;
	private RelativeLayout progressLayout;
	ImageView noNetImage;

	private LinearLayout hiddenTitleLayout;
	private LinearLayout webViewLayout;

	/**
	 * Flipped when an animation starts, not when it ends.
	 */
	private boolean titleHidden = false;
	/**
	 * Blocks handleTouch from starting another animation until onAnimationEnd.
	 */
	private boolean animating = false;
	/**
	 * Hold the previous event's position, not the touch-down point, because each move overwrites
	 * them.
	 */
	private float downX = 0;
	private float downY = 0;
	/**
	 * Keeps the direction of the last started slide so onAnimationEnd knows whether to restore the
	 * margin.
	 */
	private boolean showingTitle = false;
	private boolean hidingTitle = false;
    private MyOnTouchListener touchListener;

	private Handler handler = new GoodsListHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_goods_list);
		priceAscending = true;
		Intent intent = getIntent();
		subjectId = intent.getStringExtra("str");
		pageTitle = intent.getStringExtra("title");
		// A missing "str" extra puts the text null into the query.
		currentUrl = "http://api.shop.example/mgo/getSubject?subjectid=" + subjectId + "&orderdesc=0";
		initViews();
		titleText.setText(pageTitle);
		webView.loadUrl(currentUrl);
		initTouchListener();
	}

	/**初始化布局控件*/
	private void initViews() {
		hiddenTitleLayout = (LinearLayout) findViewById(R.id.layout_hidetitle_goodslist);
		webViewLayout = (LinearLayout) findViewById(R.id.layout_haveWebview_goodslist);
		titleText = (TextView) findViewById(R.id.tv_GoodsList);
		pullWebView = (PullToRefreshWebView) findViewById(R.id.pullwebview_goods_list);
		pullWebView.setOnRefreshListener(this);
		webView = pullWebView.getRefreshableView();
		progressLayout = (RelativeLayout) findViewById(R.id.goods_list_layout_progress);
		noNetImage = (ImageView) findViewById(R.id.iv_goods_list_nonet);
		noNetImage.setOnClickListener(this);
		defaultSortText = (TextView) findViewById(R.id.tv_goods_list_default);
		salesSortText = (TextView) findViewById(R.id.tv_goods_list_sales);
		priceSortText = (TextView) findViewById(R.id.tv_goods_list_price);
		newsSortText = (TextView) findViewById(R.id.tv_goods_list_news);
		defaultSortText.setOnClickListener(this);
		salesSortText.setOnClickListener(this);
		priceSortText.setOnClickListener(this);
		newsSortText.setOnClickListener(this);
		settingsManager = new WebViewSettingsManager(webView, pullWebView,noNetImage, progressLayout, this, needLogin,
				userId, 1, handler);
		settingsManager.getWebViewSettings();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Rebuilt on every resume, so the first resume right after onCreate replaces the manager
		// from initViews.
		settingsManager = new WebViewSettingsManager(webView, pullWebView, noNetImage, progressLayout, this,
				needLogin, userId, 1, handler);
		settingsManager.getWebViewSettings();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}


	@Override
	public void onRefresh(PullToRefreshBase<WebView> refreshView) {
		webView.reload();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		/**默认排序方式*/
		case R.id.tv_goods_list_default:
			highlightDefaultSort();
			currentUrl = "http://api.shop.example/mgo/getSubject?subjectid=" + subjectId + "&orderdesc=0";
			webView.loadUrl(currentUrl);
			break;
		/**销量排序*/
		case R.id.tv_goods_list_sales:
			highlightSalesSort();
			currentUrl =  "http://api.shop.example/mgo/getSubject?subjectid=" + subjectId + "&orderdesc=1";
			webView.loadUrl(currentUrl);
			break;
		/**价格排序*/
		case R.id.tv_goods_list_price:
			highlightPriceSort();
			// highlightPriceSort leaves the icon alone; togglePriceSort sets the up or down arrow
			// and loads the page.
			togglePriceSort();
			break;
		/**新品排序*/
		case R.id.tv_goods_list_news:
			highlightNewsSort();
			currentUrl = "http://api.shop.example/mgo/getSubject?subjectid=" + subjectId + "&orderdesc=4";
			webView.loadUrl(currentUrl);
			break;
		/**无网络*/
		case R.id.iv_goods_list_nonet:
			// Reloads the WebView's current page rather than rebuilding currentUrl.
			webView.reload();
			break;
		default:
			break;
		}
	}

	private void togglePriceSort() {
		if (priceAscending){
			Drawable drawable = getResources().getDrawable(R.drawable.ic_sort_up);
			// setCompoundDrawables needs explicit bounds; using the minimum size draws the icon at
			// its own size.
			drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
			priceSortText.setCompoundDrawables(null, null, drawable, null);
			// Example: with subjectId "12", the first price tap loads ...subjectid=12&orderdesc=2
			// with the up arrow; the next loads orderdesc=3 with the down arrow.
			currentUrl = "http://api.shop.example/mgo/getSubject?subjectid=" + subjectId + "&orderdesc=2";
			webView.loadUrl(currentUrl);
		}else {
			Drawable drawable = getResources().getDrawable(R.drawable.ic_sort_down);
			drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
			priceSortText.setCompoundDrawables(null, null, drawable, null);
			currentUrl = "http://api.shop.example/mgo/getSubject?subjectid=" + subjectId + "&orderdesc=3";
			webView.loadUrl(currentUrl);
		}
		priceAscending = !priceAscending;
	}

	/**高亮新品排序,其他排序方式正常显示*/
	private void highlightNewsSort() {
		newsSortText.setTextColor(Color.rgb(230,59,83));
		salesSortText.setTextColor(Color.BLACK);
		priceSortText.setTextColor(Color.BLACK);
		defaultSortText.setTextColor(Color.BLACK);
		Drawable drawable = getResources().getDrawable(R.drawable.ic_sort_unselected);
		drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
		priceSortText.setCompoundDrawables(null, null, drawable, null);
	}

	/**高亮价格排序,其他排序方式正常显示*/
	private void highlightPriceSort() {
		priceSortText.setTextColor(Color.rgb(230,59,83));
		salesSortText.setTextColor(Color.BLACK);
		defaultSortText.setTextColor(Color.BLACK);
		newsSortText.setTextColor(Color.BLACK);
	}

	/**高亮销量排序,其他排序方式正常显示*/
	private void highlightSalesSort() {
		salesSortText.setTextColor(Color.rgb(230,59,83));
		defaultSortText.setTextColor(Color.BLACK);
		priceSortText.setTextColor(Color.BLACK);
		newsSortText.setTextColor(Color.BLACK);
		Drawable drawable = getResources().getDrawable(R.drawable.ic_sort_unselected);
		drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
		priceSortText.setCompoundDrawables(null, null, drawable, null);
	}

	/**高亮默认排序,其他排序方式正常显示*/
	private void highlightDefaultSort() {
		defaultSortText.setTextColor(Color.rgb(230,59,83));
		salesSortText.setTextColor(Color.BLACK);
		priceSortText.setTextColor(Color.BLACK);
		newsSortText.setTextColor(Color.BLACK);
		Drawable drawable = getResources().getDrawable(R.drawable.ic_sort_unselected);
		drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
		priceSortText.setCompoundDrawables(null, null, drawable, null);
	}

	/**
	 * 设置主界面距离上方的距离（单位：像素）
	 * @param marginTop 距离上方的距离（单位：像素）
	 */
	public void setMarginTop(int marginTop){
		// New MATCH_PARENT params replace any earlier ones on webViewLayout; LinearLayout params
		// suit only a LinearLayout parent.
		LinearLayout.LayoutParams layoutParams =
				new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		layoutParams.setMargins(0, marginTop, 0, 0);
		webViewLayout.setLayoutParams(layoutParams);
	}

	@Override
	public void onAnimationCancel(Animator animation) {
	}

	@Override
	public void onAnimationEnd(Animator animation) {
		// When showing, the margin returns to 0 only after the slide ends; when hiding,
		// handleTouch already set it at the start.
		if (showingTitle){
			setMarginTop(0);
		}
		animating = false;
	}

	@Override
	public void onAnimationRepeat(Animator animation) {
	}

	@Override
	public void onAnimationStart(Animator animation) {
	}

	public interface MyOnTouchListener {
		/**
		 * 回调方法
		 */
        public boolean dispatchTouchEvent(MotionEvent motionEvent);
	}

	/**
	 * Listeners run in registration order, and one registered twice runs twice. Removing a
	 * listener from inside its own callback would change the list during iteration and throw
	 * ConcurrentModificationException.
	 */
	private ArrayList<MyOnTouchListener> touchListeners = new ArrayList<GoodsListActivity.MyOnTouchListener>(10);

	private void initTouchListener() {
		touchListener = new GoodsListTouchListener(this);
        registerMyOnTouchListener(touchListener);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
        // Listener results are ignored and every event still goes through normal dispatch, so
        // listeners observe touches without consuming them.
        for (MyOnTouchListener listener : touchListeners) {
            listener.dispatchTouchEvent(event);
        }
        return super.dispatchTouchEvent(event);
	}

	public void registerMyOnTouchListener(MyOnTouchListener myTouchListener) {
		touchListeners.add(myTouchListener);
	}

	public void unregisterMyOnTouchListener(MyOnTouchListener myTouchListener) {
		touchListeners.remove(myTouchListener);
	}

	/**根据竖直滑动方向隐藏或显示上方标题栏*/
	final boolean handleTouch(MotionEvent event) {
		// While an animation runs, every event is ignored, including ACTION_DOWN, so downX and
		// downY keep the last position seen before it began.
		if (!animating){
			int action = event.getAction();
			float x = event.getX();
			float y = event.getY();
			switch (action) {
			case MotionEvent.ACTION_DOWN:
				downY = y;
				downX = x;
				break;
			case MotionEvent.ACTION_MOVE:
				float deltaY = Math.abs(y - downY);
				float deltaX = Math.abs(x - downX);
				boolean slideUpOrDown;
				// True when the finger moves down the screen (y grows), which shows the title;
				// upward motion hides it.
				if (y > downY) {
					slideUpOrDown = true;
				} else {
					slideUpOrDown = false;
				}
				downY = y;
				downX = x;
				// Example: previous event at (100, 300), this one at (103, 288): deltaX 3 < 8,
				// deltaY 12 > 8 and the finger moves up, so a shown title starts hiding. From
				// (100, 300) to (110, 290) fails the deltaX test and does nothing.
				hidingTitle = deltaX < 8.0F &&
						deltaY > 8.0F &&
						!titleHidden && !slideUpOrDown;
				showingTitle = deltaX < 8.0F &&
						deltaY > 8.0F &&
						titleHidden && slideUpOrDown;
				if (hidingTitle){
					ObjectAnimator animator = ObjectAnimator.ofFloat(
							hiddenTitleLayout, "translationY", 0,
							-hiddenTitleLayout.getHeight());
					animator.setInterpolator(new AccelerateDecelerateInterpolator());
					animator.setDuration(200);
					// onAnimationEnd still reaches this activity because the 200 ms run ends on a
					// later frame.
					animator.start();
					animator.addListener(this);
					// The web view's margin moves up by the title height at once, not at the
					// animation's end.
					setMarginTop(-hiddenTitleLayout.getHeight());
				} else if (showingTitle){
					ObjectAnimator animator = ObjectAnimator.ofFloat(
							hiddenTitleLayout, "translationY",
							-hiddenTitleLayout.getHeight(), 0);
					animator.setDuration(200);
					animator.setInterpolator(new AccelerateDecelerateInterpolator());
					animator.start();
					animator.addListener(this);
				} else {
					break;
				}
				// Reached only when a slide started; the else branch breaks out before this.
				titleHidden = !titleHidden;
				animating = true;
				break;
			default:
				break;
			}
		}
		return false;
	}
}
