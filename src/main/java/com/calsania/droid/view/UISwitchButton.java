/*
 * Draws an on/off switch from scaled background and thumb bitmaps and keeps its own checked flag
 * instead of CheckBox's. A touch is either a tap, which posts performClick, or a drag of the
 * thumb. On release, startAnimation moves the thumb toward an end, one frame at a time. Each
 * AnimationRunnable step reschedules itself through requestAnimationFrame. When the thumb reaches
 * an end, a delayed CheckedChangeTask calls setChecked. That call repositions the thumb, swaps the
 * background and notifies both the public listener and the widget listener.
 */
package com.calsania.droid.view;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.ViewParent;
import android.widget.CheckBox;

import com.calsania.droid.R;

public class UISwitchButton extends CheckBox {

	/**
	 * Integer division gives 16 ms per frame.
	 */
	public static final int ANIMATION_FRAME_DURATION = 1000 / 60;
	static final int MESSAGE_ANIMATE = 1000;

	private float width;
	private float height;
	private RectF rect;

	private int alpha = 255;
	private final int opaqueAlpha = 255;

	private Paint paint;

	private Bitmap thumbNormalBitmap;
	private Bitmap thumbPressedBitmap;
	private Bitmap thumbBitmap;

	private Bitmap backgroundOnBitmap;
	private Bitmap backgroundOffBitmap;
	private Bitmap backgroundBitmap;

	private float thumbWidth;
	private float thumbPosition;
	private float touchDownX;
	private float touchDownY;
	private float dragStartPosition;
	private float minPosition;
	private float maxPosition;

	private int clickTimeout;
	private int touchSlop;
	private PerformClickRunnable pendingClick;

	/**
	 * Kept separate from CheckBox's own state, and isChecked reads only this field. It starts
	 * true, so a new switch draws in the on position.
	 */
	private boolean checked = true;

	private float animationPosition;
	private float animationVelocity;
	private float animationSpeed;
	private boolean animating;

	/**
	 * Set while listeners run. A setChecked made from inside a listener still updates the state
	 * but fires no nested callbacks.
	 */
	private boolean notifying;
	/**
	 * The state a drag would commit on release. It is recomputed on every move from whether the
	 * thumb has passed the midpoint.
	 */
	private boolean checkedAfterDrag;

	private OnCheckedChangeListener onCheckedChangeListener;
	private OnCheckedChangeListener widgetCheckedChangeListener;

	private final float animationSpeedDp = 350;

	private final int defaultWidthPx = 82;
	private final int defaultHeightPx = 50;

	private Handler animationHandler = new AnimationHandler(this);

	public UISwitchButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context, attrs);
	}

	public UISwitchButton(Context context, AttributeSet attrs) {
		this(context, attrs, android.R.attr.checkboxStyle);
	}

	public UISwitchButton(Context context) {
		this(context, null);
	}

	private void init(Context context, AttributeSet attrs) {
		paint = new Paint();
		paint.setColor(Color.WHITE);

		Resources resources = context.getResources();
		TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.SwitchButton);
		int width = array.getDimensionPixelSize(R.styleable.SwitchButton_bmWidth, 0);
		int height = array.getDimensionPixelSize(R.styleable.SwitchButton_bmHeight, 0);
		array.recycle();
		// Missing or non-positive sizes fall back to 82x50 px, which already has the 1.64 ratio.
		// Otherwise the longer side is shrunk: 200x100 has ratio 2.0, so the width becomes 164.
		if (width <= 0 || height <= 0) {
			width = defaultWidthPx;
			height = defaultHeightPx;
		} else {
			// keep a fixed width/height ratio
			float ratio = (float) width / height;
			if (ratio > 1.64f) {
				width = (int) (height * 1.64f);
			} else if (ratio < 1.64f) {
				height = (int) (width / 1.64f);
			}
		}

		// A touch counts as a tap only if it stays within the touch slop and ends before the
		// pressed-state plus tap timeouts.
		clickTimeout = ViewConfiguration.getPressedStateDuration() + ViewConfiguration.getTapTimeout();
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();

		backgroundOnBitmap = BitmapFactory.decodeResource(resources, R.drawable.switch_btn_bg_green);
		backgroundOffBitmap = BitmapFactory.decodeResource(resources, R.drawable.switch_btn_bg_white);
		thumbNormalBitmap = BitmapFactory.decodeResource(resources, R.drawable.switch_btn_normal);
		thumbPressedBitmap = BitmapFactory.decodeResource(resources, R.drawable.switch_btn_pressed);

		backgroundOnBitmap = Bitmap.createScaledBitmap(backgroundOnBitmap, width, height, true);
		backgroundOffBitmap = Bitmap.createScaledBitmap(backgroundOffBitmap, width, height, true);
		// Thumb images are scaled to a square the height of the track, so thumbWidth equals the
		// height.
		thumbNormalBitmap = Bitmap.createScaledBitmap(thumbNormalBitmap, height, height, true);
		thumbPressedBitmap = Bitmap.createScaledBitmap(thumbPressedBitmap, height, height, true);

		this.thumbBitmap = thumbNormalBitmap;
		this.backgroundBitmap = checked ? backgroundOnBitmap : backgroundOffBitmap;

		this.width = backgroundOnBitmap.getWidth();
		this.height = backgroundOnBitmap.getHeight();
		this.thumbWidth = thumbNormalBitmap.getWidth();

		minPosition = 0;
		// Thumb travel in pixels. With the 82x50 default, maxPosition is 32.
		maxPosition = this.width - this.thumbWidth;
		thumbPosition = checked ? maxPosition : minPosition;

		// Converts 350 dp per second to whole pixels per second. At density 2.0 that is 700 px/s.
		this.animationSpeed = (int) (animationSpeedDp * resources.getDisplayMetrics().density + 0.5f);

		rect = new RectF(0, 0, this.width, this.height);
	}

	@Override
	public void setEnabled(boolean enabled) {
		// A disabled switch draws at 255 / 3 = 85 alpha through the layer in onDraw.
		alpha = enabled ? opaqueAlpha : opaqueAlpha / 3;
		super.setEnabled(enabled);
	}

	@Override
	public boolean isChecked() {
		return checked;
	}

	@Override
	public void toggle() {
		setChecked(!checked);
	}

	private void setCheckedDelayed(final boolean checked) {
		// The final state is committed 10 ms later by a posted CheckedChangeTask, so listeners run
		// outside the animation step.
		postDelayed(new CheckedChangeTask(this, checked), 10);
	}

	@Override
	public void setChecked(boolean checked) {
		if (this.checked == checked) {
			return;
		}

		this.checked = checked;
		thumbPosition = this.checked ? maxPosition : minPosition;
		backgroundBitmap = this.checked ? backgroundOnBitmap : backgroundOffBitmap;
		invalidate();

		// The view is already updated, and only notification is skipped during re-entry.
		if (notifying) {
			return;
		}
		notifying = true;

		if (onCheckedChangeListener != null) {
			onCheckedChangeListener.onCheckedChanged(this, this.checked);
		}

		if (widgetCheckedChangeListener != null) {
			widgetCheckedChangeListener.onCheckedChanged(UISwitchButton.this, this.checked);
		}

		notifying = false;
	}

	@Override
	public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
		onCheckedChangeListener = listener;
	}

	void setOnCheckedChangeWidgetListener(OnCheckedChangeListener listener) {
		widgetCheckedChangeListener = listener;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int action = event.getAction();
		float x = event.getX();
		float y = event.getY();
		float dx = Math.abs(x - touchDownX);
		float dy = Math.abs(y - touchDownY);

		switch (action) {

			case MotionEvent.ACTION_DOWN: {
				ViewParent parent = getParent();
				if (parent != null) {
					parent.requestDisallowInterceptTouchEvent(true);
				}

				touchDownX = x;
				touchDownY = y;
				thumbBitmap = thumbPressedBitmap;
				// Drag offsets are measured from the committed end position, not from wherever the
				// thumb was last drawn.
				dragStartPosition = this.checked ? maxPosition : minPosition;
				checkedAfterDrag = this.checked;
				break;
			}

			case MotionEvent.ACTION_MOVE: {
				float time = event.getEventTime() - event.getDownTime();

				// The thumb follows the finger's horizontal offset, clamped to the range from
				// minPosition to maxPosition.
				thumbPosition = dragStartPosition + event.getX() - touchDownX;
				if (thumbPosition >= maxPosition)
					thumbPosition = maxPosition;

				if (thumbPosition <= minPosition)
					thumbPosition = minPosition;

				// Midpoint test: for 82x50, 41 - 25 = 16, so the drag selects on once the thumb
				// passes 16 px, half of maxPosition.
				checkedAfterDrag = thumbPosition > this.width / 2 - thumbWidth / 2;
				break;
			}

			case MotionEvent.ACTION_UP: {
				thumbBitmap = thumbNormalBitmap;
				float time = event.getEventTime() - event.getDownTime();
				// dx and dy are measured from the ACTION_DOWN point. A short, still touch becomes
				// a click that flips the state. Anything else animates toward the side chosen by
				// the drag.
				if (dy < touchSlop && dx < touchSlop && time < clickTimeout) {

					if (pendingClick == null) {
						pendingClick = new PerformClickRunnable();
					}
					// If the runnable cannot be queued, the click runs immediately instead.
					if (!post(pendingClick)) {
						performClick();
					}

					break;
				}

				startAnimation(checkedAfterDrag);
			}
		}

		invalidate();
		return isEnabled();
	}

	@Override
	public boolean performClick() {
		// Animates toward the opposite state. The checked field itself changes only when the thumb
		// reaches an end.
		startAnimation(!this.checked);
		return true;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Drawing inside a layer applies the alpha to background and thumb together.
		canvas.saveLayerAlpha(rect, alpha, Canvas.ALL_SAVE_FLAG);

		canvas.drawBitmap(backgroundBitmap, 0, 0, paint);
		canvas.drawBitmap(thumbBitmap, thumbPosition, 0, paint);

		canvas.restore();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The parent's specs are ignored, so the size always equals the scaled background bitmap.
		setMeasuredDimension((int) width, (int) height);
	}

	private void startAnimation(boolean checked) {
		animating = true;
		animationVelocity = checked ? animationSpeed : -animationSpeed;
		animationPosition = thumbPosition;
		// Drops any queued frame so only one animation chain moves the thumb, then runs the first
		// step right away.
		animationHandler.removeMessages(MESSAGE_ANIMATE);
		new AnimationRunnable().run();
	}

	private void stopAnimation() {
		animating = false;
	}

	private void stepAnimation() {
		// Each step moves by speed times 16 ms. At 700 px/s that is 11.2 px, so 32 px of travel
		// takes three steps: 20.8, 9.6, then a clamp to 0.
		animationPosition += animationVelocity * ANIMATION_FRAME_DURATION / 1000;
		if (animationPosition <= minPosition) {
			stopAnimation();
			animationPosition = minPosition;
			// Reaching either end stops the loop and schedules the commit. If the state already
			// matches, setChecked returns without notifying.
			setCheckedDelayed(false);

		} else if (animationPosition >= maxPosition) {
			stopAnimation();
			animationPosition = maxPosition;
			setCheckedDelayed(true);
		}
		thumbPosition = animationPosition;
		invalidate();
	}

	// Schedules the runnable on the animation handler after one frame.
	public void requestAnimationFrame(Runnable runnable) {
		Message m = new Message();
		m.what = MESSAGE_ANIMATE;
		m.obj = runnable; // runnable to execute when the handler receives this message
		animationHandler.sendMessageDelayed(m, ANIMATION_FRAME_DURATION);
	}

	private final class AnimationRunnable implements Runnable {
		@Override
		public void run() {
			// Stops rescheduling once stopAnimation has cleared the flag.
			if (animating) {
				stepAnimation();
				requestAnimationFrame(this);
			}
		}
	}

	private class PerformClickRunnable implements Runnable {
		@Override
		public void run() {
			performClick();
		}
	}

}
