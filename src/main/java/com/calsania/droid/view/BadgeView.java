/*
 * A small red rounded label that starts hidden. Building it moves the target into a new
 * FrameLayout at the target's place in the parent, with the label at the top right. The target
 * must already have a parent ViewGroup when the badge is built.
 */
package com.calsania.droid.view;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * 角标: 放在目标控件右上角的数字
 * The target is wrapped in a FrameLayout at its place in the parent, so the badge can sit on top
 * of it. The margins count from the target's top right corner.
 */
public class BadgeView extends TextView {

	public BadgeView(Context context, View target) {
		super(context);
		setTextColor(0xffffffff);
		setGravity(Gravity.CENTER);
		// 4dp in pixels is used as side padding; the corner radius is twice that, 8dp.
		int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources()
				.getDisplayMetrics());
		setPadding(pad, 0, pad, 0);
		GradientDrawable bg = new GradientDrawable();
		bg.setColor(0xffe82743);
		bg.setCornerRadius(pad * 2);
		setBackgroundDrawable(bg);
		// The badge stays hidden until show() is called, and the caller sets the text through the
		// TextView methods.
		setVisibility(View.GONE);
		applyTo(target);
	}

	private void applyTo(View target) {
		ViewGroup parent = (ViewGroup) target.getParent();
		// Index and layout params are read before removal, so the container takes exactly the
		// target's slot and size in the parent.
		int index = parent.indexOfChild(target);
		ViewGroup.LayoutParams params = target.getLayoutParams();
		parent.removeView(target);

		FrameLayout container = new FrameLayout(getContext());
		parent.addView(container, index, params);
		// Order matters: the badge is added after the target, so it draws on top of it.
		container.addView(target);
		container.addView(this);
		setBadgeMargin(0, 0);
	}

	/**
	 * Builds new params on every call, so earlier margins are dropped. horizontal is the distance
	 * in pixels from the right edge, vertical from the top.
	 */
	public void setBadgeMargin(int horizontal, int vertical) {
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
				Gravity.TOP | Gravity.RIGHT);
		params.rightMargin = horizontal;
		params.topMargin = vertical;
		setLayoutParams(params);
	}

	public void show() {
		setVisibility(View.VISIBLE);
	}

	public void hide() {
		setVisibility(View.GONE);
	}
}
