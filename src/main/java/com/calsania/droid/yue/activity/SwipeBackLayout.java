/*
 * Frame that holds one content view and turns a rightward drag from the left edge into
 * slide-to-close. onInterceptTouchEvent decides when a drag is a swipe, onTouchEvent moves the
 * content and decides what happens on release, and drawChild paints a shadow beside the moved
 * content. downX and fromEdge are set on each down event and shared by these methods.
 */
package com.calsania.droid.yue.activity;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.calsania.droid.R;

/**
 * 明细：
 * 从左边缘按下并右滑时内容跟随手指移动，左侧绘制阴影；松手时移动超过宽度的30%则关闭界面，否则复位。
 */
class SwipeBackLayout extends FrameLayout {

	final SwipeBackActivity activity;

	private final Drawable shadow;

	private final int edgeSize;

	private final int touchSlop;

	private float downX;

	private boolean fromEdge;

	SwipeBackLayout(SwipeBackActivity activity) {
		super(activity);
		this.activity = activity;
		shadow = getResources().getDrawable(R.drawable.shadow_left);
		// The edge zone is 20dp in pixels; at density 3 that is 60px.
		edgeSize = (int) (20 * getResources().getDisplayMetrics().density);
		touchSlop = ViewConfiguration.get(activity).getScaledTouchSlop();
	}

	@Override
	public void addView(View child) {
		// A background is forced so the content is opaque while it slides over the screen beneath
		// it.
		if (child.getBackground() == null) {
			child.setBackgroundColor(Color.WHITE);
		}
		super.addView(child);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downX = ev.getX();
			fromEdge = downX < edgeSize;
			break;
		case MotionEvent.ACTION_MOVE:
			// Takes over the gesture only when the down was inside the edge zone and the finger
			// has then moved right by more than the touch slop; all other gestures go to the
			// children.
			return fromEdge && ev.getX() - downX > touchSlop;
		}
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		View content = getChildAt(0);
		switch (ev.getAction()) {
		case MotionEvent.ACTION_MOVE:
			// Clamped at 0, so dragging back past the starting point never moves the content left.
			content.setTranslationX(Math.max(0, ev.getX() - downX));
			invalidate();
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// The page closes once the drag passes 30% of the width: on a layout 1080px wide that
			// means more than 324px.
			boolean past = fromEdge && content.getTranslationX() > getWidth() * 0.3f;
			// The content is reset before finish, so the activity's slide-out runs from the
			// resting position.
			content.setTranslationX(0);
			if (past) {
				activity.finish();
			}
			fromEdge = false;
			break;
		}
		return fromEdge;
	}

	@Override
	protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
		boolean result = super.drawChild(canvas, child, drawingTime);
		int left = (int) child.getTranslationX();
		if (left > 0) {
			// The shadow is drawn just left of the content's moved edge, as wide as its drawable.
			shadow.setBounds(left - shadow.getIntrinsicWidth(), child.getTop(), left, child.getBottom());
			shadow.draw(canvas);
		}
		return result;
	}
}
