/*
 * Abstract fragment that shows a page in a pull-to-refresh WebView. onCreateView inflates the
 * layout (an argument can override it), wires the pull and touch listeners, styles the title bar
 * from the shared UI config, and then creates the WebAgent and WebWork. onActivityCreated hands
 * the URL and optional page data to the agent, loads the page, registers a local broadcast
 * receiver and shows the last refresh time, which is stored under a key taken from this instance's
 * identity hash. It can also fly a prize image from the last recorded touch point toward the
 * bottom centre of the screen, on an overlay added to the activity's window; overlays are released
 * on pause and on low memory.
 */
package com.calsania.droid.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Point;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.controller.ControllerListener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshWebView;
import com.calsania.droid.R;
import com.calsania.droid.application.MainApplication;
import com.calsania.droid.entity.PageCommonData;
import com.calsania.droid.entity.UiConfigEntity;
import com.calsania.droid.mode.WebAgent;
import com.calsania.droid.mode.WebWork;
import com.calsania.droid.utils.Logger;
import com.calsania.droid.utils.SafetyHelper;
import com.calsania.droid.utils.UiConfigUtils;
import com.calsania.droid.utils.UpdateTimeStore;
import com.calsania.droid.utils.Utility;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public abstract class BaseWebFragment extends BaseFragment {
	static Logger logger = Logger.getLogger(BaseWebFragment.class
			.getSimpleName());
	/**
	 * Argument keys: EXTRA_LAYOUTID is an int layout resource (0 or absent keeps fragment_web),
	 * and EXTRA_PAGEDATA is a PageCommonData whose map is passed to WebAgent.setUrl.
	 */
	public static final String EXTRA_LAYOUTID = "layout_id";
	public static final String EXTRA_PAGEDATA = "page_data";

	/**
	 * Both are created in initManagers during onCreateView and are null before it, so refresh,
	 * onActivityCreated and onDestroy rely on the view having been created.
	 */
	WebAgent webAgent;
	WebWork webWork;

	int layoutId = R.layout.fragment_web;
	protected PullToRefreshWebView mPullView;
	private WebView webView;

	/**
	 * Stays null unless the host calls setListener.
	 */
	FragmentListener listener;
	/**
	 * Must be set through initData before onActivityCreated, which passes it to the agent;
	 * otherwise null is passed.
	 */
	private String url;

	private WebAgent.WebAgentListener webAgentListener = new WebAgentCallback(this);
	Handler handler = new WebMessageHandler(this);

	public void initData(String url) {
		this.url = url;
	}

	public void setListener(FragmentListener listener) {
		this.listener = listener;
	}

	/**
	 * Reloads the current page, then records now as the refresh time and updates the pull header
	 * label; webAgent and mPullView must already exist.
	 */
	protected void refresh() {
		webAgent.loadUrl();
		saveRefreshTime();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		logger.d("===onCreateView=== " + this);
		Bundle bundle = getArguments();
		if (bundle != null) {
			// getInt returns 0 for a missing key, so 0 means keep the default layout.
			int layid = bundle.getInt(EXTRA_LAYOUTID);
			if (layid != 0)
				layoutId = layid;
		}
		View v = inflater.inflate(layoutId, null);
		// initViews must run first, because initManagers hands the webView it finds to the
		// WebAgent.
		initViews(v);
		initManagers();
		return v;
	}

	private void initViews(View v) {
		logger.d("===initViews=== " + this);
		// The layout must contain pullwebview; without it the next line throws
		// NullPointerException.
		mPullView = (PullToRefreshWebView) v.findViewById(R.id.pullwebview);
		// The WebView is the refreshable view inside the pull wrapper, not a separate child of the
		// layout.
		webView = mPullView.getRefreshableView();
		mPullView.setOnRefreshListener(new PullRefreshListener(this));
		webView.setOnTouchListener(new WebTouchListener(this));

		// 隐藏边缘渐变色
		webView.setOverScrollMode(View.OVER_SCROLL_NEVER);

		// Colours are applied only when the layout has a title_panel, the shared config is valid
		// and it has a title bar; the text colour also needs a titlebar_tv.
		View titlePanel = v.findViewById(R.id.title_panel);
		if (titlePanel != null && UiConfigUtils.sUcEntity.isValid()) {
			UiConfigEntity.UcTitleBar titlebar = UiConfigUtils.sUcEntity.getTitleBar();
			if (titlebar != null) {
				titlePanel.setBackgroundColor(SafetyHelper.parseColor(titlebar
						.getBgColor()));
				TextView title = (TextView) v.findViewById(R.id.titlebar_tv);
				if (title != null) {
					title.setTextColor(SafetyHelper.parseColor(titlebar
							.getTextColor()));
				}
			}
		}
	}

	/**
	 * Reads the time saved for this instance's key, where 0 means nothing is stored yet and the
	 * current time is shown instead. The key is the identity hash in hex, e.g. 0x1b6d3586 becomes
	 * "1b6d3586", so it matches only this fragment object, and a new instance normally starts with
	 * no stored time.
	 */
	void showRefreshTime() {
		Context c = MainApplication.getContext();
		long time = UpdateTimeStore.getValue(c,
				Integer.toHexString(System.identityHashCode(this)));
		if (time == 0) {
			time = System.currentTimeMillis();
		}
		// (true, false) selects only the header layout at the pull start, where the label appears.
		ILoadingLayout loadingLayoutProxy = mPullView.getLoadingLayoutProxy(
				true, false);
		if (loadingLayoutProxy != null) {
			String label = "更新时间：";
			String time_str = DateUtils.formatDateTime(c, time,
					DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_TIME);
			label = label + time_str;
			loadingLayoutProxy.setLastUpdatedLabel(label);
		}
	}

	/**
	 * Saves now as the last refresh time and shows that same value in the header label straight
	 * away, without reading it back.
	 */
	void saveRefreshTime() {
		Context c = MainApplication.getContext();
		// This must match the key showRefreshTime reads.
		String key = Integer.toHexString(System.identityHashCode(this));
		long time = System.currentTimeMillis();
		UpdateTimeStore.setValue(c, key, time);

		ILoadingLayout loadingLayoutProxy = mPullView.getLoadingLayoutProxy(
				true, false);
		if (loadingLayoutProxy != null) {
			String label = "更新时间：";
			String time_str = DateUtils.formatDateTime(c, time,
					DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_TIME);
			label = label + time_str;
			loadingLayoutProxy.setLastUpdatedLabel(label);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		logger.e("===onResume=== " + this);
	}

	@Override
	public void onStop() {
		super.onStop();
		logger.i("===onStop=== " + this);
	}

	@Override
	public void onStart() {
		super.onStart();
		logger.i("===onStart=== " + this);
	}

	/**
	 * webWorkListener is declared further down but is already assigned here, because field
	 * initializers run when the fragment is constructed, before onCreateView.
	 */
	private void initManagers() {
		logger.d("===initManager=== " + this);
		webAgent = new WebAgent(this, this.webView);
		webAgent.initWebView(webAgentListener);

		webWork = new WebWork(this);
		webWork.setListener(webWorkListener);
	}

	/**
	 * Sets RESULT_OK and finishes the host only if it is attached and not already finishing, so
	 * repeated calls do nothing more.
	 */
	private void finishActivity() {
		Activity activity = getActivity();
		if (activity != null && !activity.isFinishing()) {
			activity.setResult(Activity.RESULT_OK);
			activity.finish();
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		logger.d("===onActivityCreated=== " + this);

		// Page data is optional; a missing bundle or any object that is not a PageCommonData
		// leaves the map null.
		Map<String, String> extraPageData = null;
		Bundle bundle = getArguments();
		if (bundle != null) {
			Object o = bundle.getSerializable(EXTRA_PAGEDATA);
			if (o instanceof PageCommonData) {
				extraPageData = ((PageCommonData) o).getMap();
			}
		}
		// The URL and page data are set before the load; the receiver registered here is removed
		// in onDestroy.
		webAgent.setUrl(url, extraPageData);
		webAgent.loadUrl();
		registerNotifyReceiver();
		showRefreshTime();
		logger.e("===onActivityCreated=== " + this);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		logger.i("===onDestroy=== " + this);
		// Undoes the registration from onActivityCreated, then releases the web agent.
		unregisterNotifyReceiver();
		webAgent.destroy();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		logger.d("onActivityResult,  resultCode:" + resultCode
				+ ", requestCode : 0x" + Integer.toHexString(requestCode));

		// WebWork sees the result before the superclass does.
		webWork.onActivityResult(requestCode, resultCode, data);
		super.onActivityResult(requestCode, resultCode, data);
	}

	private WebWork.WebWorkListener webWorkListener = new WebWorkCallback(this);

	/**
	 * Host callback for page titles.
	 */
	public interface FragmentListener {
		public void onReceivedTitle(String title);
	}

	// 页面通知广播接收
	private BroadcastReceiver notifyReceiver = new WebActionReceiver(this);

	/**
	 * Registers with the app-local LocalBroadcastManager for the login event and page refresh
	 * actions, so only broadcasts sent inside this app reach notifyReceiver.
	 */
	private void registerNotifyReceiver() {
		logger.i("registerNotifyBroadcast");
		IntentFilter filter = new IntentFilter();
		filter.addAction("wwaction_login_event");
		filter.addAction("wwaction_page_refresh");
		LocalBroadcastManager.getInstance(MainApplication.getContext())
				.registerReceiver(notifyReceiver, filter);
	}

	/**
	 * Uses the same application context and receiver object as registration, so the same
	 * registration is removed.
	 */
	private void unregisterNotifyReceiver() {
		logger.i("unregisterNotifyBroadcast");
		LocalBroadcastManager.getInstance(MainApplication.getContext())
				.unregisterReceiver(notifyReceiver);
	}

	// 奖品动画起始位置的X和Y坐标
	int touchX;
	/**
	 * Both are 0 until set; showPrizeAnimation copies them when it builds each animation, so each
	 * flight starts from the touch recorded at that moment.
	 */
	int touchY;

	@Override
	public void onPause() {
		super.onPause();
		logger.i("===onPause=== " + this);

		// Every prize overlay is removed and the list is emptied, so leaving the screen cuts off
		// flights in progress; null entries are skipped.
		if (prizeAnimations != null) {
			for (PrizeAnimation animation : prizeAnimations) {
				if (animation == null) {
					continue;
				}
				animation.release();
			}
			prizeAnimations.clear();
		}
	}

	@Override
	public void onLowMemory() {
		// Releases the overlays but, unlike onPause, keeps the entries; onPause later releases
		// them again and clears the list.
		if (prizeAnimations != null) {
			for (PrizeAnimation animation : prizeAnimations) {
				if (animation == null) {
					continue;
				}
				animation.release();
			}
		}
		super.onLowMemory();
	}

	/**
	 * Grows by one for each prize shown and is emptied only in onPause.
	 */
	private List<PrizeAnimation> prizeAnimations = new ArrayList<PrizeAnimation>();

	void showPrizeAnimation(String imageUrl) {
		// A null or empty URL shows nothing and adds no entry.
		if (TextUtils.isEmpty(imageUrl)) {
			return;
		}

		// getActivity() is null once detached; createOverlay then returns null and no image
		// appears, though the entry is still added.
		PrizeAnimation prizeAnimation = new PrizeAnimation(getActivity(),
				imageUrl, touchX, touchY);
		prizeAnimation.start();
		prizeAnimations.add(prizeAnimation);
	}

	protected abstract void onViewPullDown();

	/**
	 * One prize image flight: start loads the image onto a full-window overlay near the touch
	 * point, startAnimations (not called by start itself) moves it toward the bottom centre of the
	 * screen, and release removes the overlay.
	 */
	public static class PrizeAnimation {

		Activity activity;
		ViewGroup container;
		int runningCount = 0;
		/**
		 * The rotate, scale and move parts each last this many milliseconds, so they run side by
		 * side.
		 */
		private int duration = 500;

		/**
		 * Top-left of the image inside the overlay; loadImage sets it and startAnimations measures
		 * the flight from it.
		 */
		private int[] position = new int[2];
		private int touchX;
		private int touchY;
		private SimpleDraweeView imageView = null;
		ControllerListener controllerListener = new PrizeImageListener(this);
		Handler handler = new PrizeAnimationHandler(this);
		private Context context;
		private String imageUrl;

		public PrizeAnimation(Activity activity, String imageUrl, int touchX,
				int touchY) {
			this.activity = activity;
			this.imageUrl = imageUrl;
			this.touchX = touchX;
			this.touchY = touchY;
			// The image view is built with the application context; only the overlay uses the
			// activity.
			this.context = MainApplication.getContext();
		}

		/**
		 * This does nothing if start never built an overlay, and it can be called repeatedly. The
		 * overlay itself leaves the decor view too.
		 */
		public void release() {
			try {
				if (container != null) {
					container.removeAllViews();
					if (container.getParent() != null) {
						((ViewGroup) container.getParent()).removeView(container);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		/**
		 * Any failure while building the overlay or the image is printed and swallowed, so it
		 * never reaches the caller.
		 */
		public void start() {
			try {
				loadImage();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		private void loadImage() {
			// The image's top-left sits 120dp left of and above the touch point; e.g. a touch at
			// (500, 800) on a 2x density screen gives (260, 560), and values can go negative near
			// the top or left edge.
			int xInScreen = touchX - Utility.dp2px(context, 120);
			int yInScreen = touchY - Utility.dp2px(context, 120);
			position[0] = xInScreen;
			position[1] = yInScreen;

			// Without an overlay, imageView stays null, so startAnimations later does nothing.
			container = createOverlay();
			if (container != null) {
				Uri uri = Uri.parse(imageUrl);

				imageView = new SimpleDraweeView(context);
				// The controller listener sends this image's load events to PrizeImageListener,
				// which holds this animation.
				AbstractDraweeController controller = Fresco
						.newDraweeControllerBuilder().setUri(uri)
						.setControllerListener(controllerListener).build();
				imageView.setController(controller);

				placeView(container, imageView, position);
			}
		}

		/**
		 * Create an empty transparent viewgroup on top of the activity's decor
		 * view; the prize image is placed on it.
		 */
		private ViewGroup createOverlay() {
			// A detached or finishing activity gets no overlay.
			if (activity == null || activity.isFinishing()) {
				return null;
			}
			ViewGroup viewGroup = (ViewGroup) activity.getWindow()
					.getDecorView();
			// MATCH_PARENT makes the overlay cover the whole decor view, so the margins set in
			// placeView count from the window's top-left.
			ViewGroup overlay = new FrameLayout(activity);
			FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
					FrameLayout.LayoutParams.MATCH_PARENT,
					FrameLayout.LayoutParams.MATCH_PARENT);
			overlay.setLayoutParams(layoutParams);
			overlay.setBackgroundResource(android.R.color.transparent);
			viewGroup.addView(overlay);
			return overlay;
		}

		/**
		 * Simply place the view by position.
		 */
		private void placeView(ViewGroup overlay, View view, int[] position) {
			// The image is fixed at 90dp square with 5px padding on each side and is placed by its
			// left and top margins; e.g. on a 2x density screen it is 180px square at (260, 560).
			final int x = position[0];
			final int y = position[1];

			overlay.addView(view);
			int width = Utility.dp2px(context, 90);
			int height = Utility.dp2px(context, 90);
			FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
					width, height);
			layoutParams.leftMargin = x;
			layoutParams.topMargin = y;
			view.setPadding(5, 5, 5, 5);
			view.setLayoutParams(layoutParams);
		}

		/**
		 * Start the flying animation of the prize image towards the bottom
		 * center of the screen.
		 */
		final void startAnimations() {
			// Scales from 1.5 times down to nothing, pivoting at 10% of the view's width and
			// height, so the image shrinks toward its top-left corner.
			ScaleAnimation scaleAnimation = new ScaleAnimation(1.5f, 0, 1.5f,
					0, Animation.RELATIVE_TO_SELF, 0.1f,
					Animation.RELATIVE_TO_SELF, 0.1f);
			scaleAnimation.setDuration(duration);
			scaleAnimation.setFillAfter(true);

			if (imageView != null) {
				Point point = Utility.getDisplaySize(MainApplication
						.getContext());
				// These are distances, not end points: from the image's top-left to the bottom
				// centre of the display; e.g. a 1080x1920 display with the image at (260, 560)
				// gives (280, 1360).
				int end_x = (point.x / 2) - position[0];
				int end_y = point.y - position[1];
				if (end_x != -1 || end_y != -1) {
					TranslateAnimation translateAnimation = new TranslateAnimation(
							0, end_x, 0, end_y);
					translateAnimation.setDuration(duration);

					RotateAnimation rotateAnimation = new RotateAnimation(0,
							180f, Animation.RELATIVE_TO_SELF, 0.5f,
							Animation.RELATIVE_TO_SELF, 0.5f);
					rotateAnimation.setDuration(duration);

					// true shares one interpolator across the three parts, and fillAfter keeps the
					// final shrunken state so the image does not snap back.
					AnimationSet animationSet = new AnimationSet(true);
					animationSet.setFillAfter(true);
					animationSet.addAnimation(rotateAnimation);
					animationSet.addAnimation(scaleAnimation);
					animationSet.addAnimation(translateAnimation);
					// The listener is given this PrizeAnimation.
					animationSet
							.setAnimationListener(new PrizeAnimationListener(
									this));
					imageView.startAnimation(animationSet);
				}
			}
		}
	}
}
