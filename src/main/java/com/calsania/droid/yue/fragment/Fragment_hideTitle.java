/*
 * Slides a title bar up out of view on an upward swipe and back down on a downward one, moving the
 * web view's top margin with it. handleTouch starts each animation and sets animating, which
 * blocks further swipes until onAnimationEnd clears it. titleVisible starts false while the title
 * is shown and becomes true once it has been slid away.
 */
package com.calsania.droid.yue.fragment;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.RelativeLayout;

import com.handmark.pulltorefresh.library.PullToRefreshWebView;
import com.calsania.droid.R;
import com.calsania.droid.yue.activity.YueMainActivity;

@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class Fragment_hideTitle extends Fragment implements
		Animator.AnimatorListener {

	private Context context;
	private View titleView;
	private boolean titleVisible = false;
	private boolean animating = false;
	private PullToRefreshWebView pullWebView;
	/**
	 * Position of the previous down or move event; each move compares against it and then
	 * overwrites it, so offsets are measured per event, not from the gesture start.
	 */
	private float lastY = 0;
	private float lastX = 0;
	private YueMainActivity.MyOnTouchListener touchListener;
	private boolean shouldShow = false;
	private boolean shouldHide = false;


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View convertView = inflater
				.inflate(R.layout.fragment_99_no_postage, null);
		pullWebView = (PullToRefreshWebView) convertView
				.findViewById(R.id.pullwebview_p99);
		titleView = convertView.findViewById(R.id.layout_hidetitle_p99);
		return convertView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		bindTouchListener();
	}

	private void bindTouchListener() {
		touchListener = new HideTitleTouchListener(this);
		registerTouchListener(touchListener);
	}

	private void registerTouchListener(YueMainActivity.MyOnTouchListener touchListener) {
	}

	// Called by the touch listener to slide the title bar in or out
	boolean handleTouch(MotionEvent event) {
		if (!animating) {
			int act = event.getAction();
			float curX = event.getX();
			float curY = event.getY();
			float offsetY,offsetX;
			switch (act) {
			case MotionEvent.ACTION_DOWN:
				lastX = curX;
				lastY = curY;
				break;

			case MotionEvent.ACTION_MOVE:
				// 垂直滑动
				offsetY = Math.abs(curY - lastY);
				offsetX = Math.abs(curX - lastX);
				// 滑上滑下的模式
				int upOrDown = (curY > lastY) ? 1 : 0;
				lastY = curY;
				lastX = curX;
				// A move counts only when a single event goes more than 8 pixels vertically and
				// under 8 horizontally; e.g. y 300 to 288 with x changing by 3 gives offsetY 12,
				// so a shown title hides.
				shouldHide = (offsetX < 8) && (offsetY > 8) && !titleVisible
						&& (upOrDown == 0);
				shouldShow = (offsetX < 8) && (offsetY > 8) && titleVisible
						&& (upOrDown != 0);

				if (shouldHide) {
					ObjectAnimator animator = ObjectAnimator.ofFloat(titleView,
							"translationY", 0, -titleView.getHeight());
					animator.setInterpolator(new AccelerateDecelerateInterpolator());
					animator.setDuration(200);
					animator.start();
					animator.addListener(this);
					// The margin drops to 0 as soon as the hide starts, so the web view fills the
					// space the title leaves.
					setTitleMargin(0);
				} else if (shouldShow) {
					ObjectAnimator animator = ObjectAnimator.ofFloat(titleView,
							"translationY", -titleView.getHeight(), 0);
					animator.setDuration(200);
					animator.setInterpolator(new AccelerateDecelerateInterpolator());
					animator.start();
					animator.addListener(this);
				} else {
					// No qualifying swipe: break skips the toggle and leaves animating false.
					break;
				}
				titleVisible = !titleVisible;
				animating = true;
				break;
			}
		}
		return false;
	}

	@Override
	public void onAnimationCancel(Animator animation) {

	}

	@Override
	public void onAnimationEnd(Animator animation) {
		// shouldShow still holds the value from the move that started this animation, so the
		// margin returns to the title's height only after a show finishes.
		if (shouldShow) {
			setTitleMargin(titleView.getHeight());
		}
		animating = false;
	}

	@Override
	public void onAnimationRepeat(Animator animation) {

	}

	@Override
	public void onAnimationStart(Animator animation) {

	}

	private void setTitleMargin(int topMargin) {
		// Fresh params that fill the parent replace any rules the web view had in its
		// RelativeLayout.
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT);
		params.setMargins(0, topMargin, 0, 0);
		pullWebView.setLayoutParams(params);
	}
}
