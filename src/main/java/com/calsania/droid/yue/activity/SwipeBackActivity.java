/*
 * Base activity that adds slide animations on open and on close and, after onCreate, moves the
 * window's content into a SwipeBackLayout.
 */
package com.calsania.droid.yue.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.calsania.droid.R;

/**
 * 可从屏幕左边缘右滑关闭的Activity基类。
 * 窗口需使用半透明主题，滑动时才能看到下层界面。
 */
public class SwipeBackActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Called right after super.onCreate so that the slide-in applies to this launch.
		overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_remain);
	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		// 将内容视图包进SwipeBackLayout，由它处理边缘滑动
		ViewGroup decor = (ViewGroup) getWindow().getDecorView();
		// Running in onPostCreate means a subclass's setContentView in onCreate has already filled
		// the decor, whose first child is the whole window content.
		View content = decor.getChildAt(0);
		decor.removeView(content);
		SwipeBackLayout layout = new SwipeBackLayout(this);
		layout.addView(content);
		decor.addView(layout);
	}

	@Override
	public void finish() {
		super.finish();
		// Set after super.finish so that the slide-out replaces the default exit animation.
		overridePendingTransition(0, R.anim.base_slide_right_out);
	}
}
