/*
 * Radio-style compound view pairing an icon and a text label that switch between checked and
 * unchecked drawables and colors. Its children are looked up when inflation finishes, so the
 * setters work only after that point. A click can only turn it on, never off. Each real state
 * change is reported to a single widget listener, which SimpleRadioGroup uses to uncheck the
 * previous button.
 */
package com.calsania.droid.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calsania.droid.R;

public class SimpleRadioButton extends RelativeLayout {

	private ImageView icon;
	private TextView text;

	private Drawable uncheckedDrawable;
	private Drawable checkedDrawable;

	private int uncheckedColor;
	private int checkedColor;

	private boolean checked;
	private OnCheckedChangeListener checkedChangeListener;

	public SimpleRadioButton(Context context) {
		super(context);
	}

	public SimpleRadioButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SimpleRadioButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	void setOnCheckedChangeWidgetListener(OnCheckedChangeListener listener) {
		checkedChangeListener = listener;
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();

		// The inflated layout must contain views with the ids sr_icon and sr_text. Until then,
		// icon and text are null and every setter below would fail.
		icon = (ImageView) findViewById(R.id.sr_icon);
		text = (TextView) findViewById(R.id.sr_text);
		setClickable(true);
	}

	public void setDrawables(Drawable uncheckedDrawable, Drawable checkedDrawable) {
		this.uncheckedDrawable = uncheckedDrawable;
		this.checkedDrawable = checkedDrawable;
		// Always shows the unchecked image, whatever the current state. The checked image appears
		// only on the next state change.
		icon.setImageDrawable(this.uncheckedDrawable);
	}

	public void setText(String text) {
		// A null or empty string hides the label entirely rather than leaving an empty gap.
		if (!TextUtils.isEmpty(text)) {
			this.text.setText(text);
			this.text.setVisibility(VISIBLE);
		} else {
			this.text.setVisibility(GONE);
		}
	}

	public void setTextColors(int uncheckedColor, int checkedColor) {
		this.uncheckedColor = uncheckedColor;
		this.checkedColor = checkedColor;
		this.text.setTextColor(this.uncheckedColor);
	}

	@Override
	public boolean performClick() {
		// Clicking an already checked button does nothing to its state, which gives radio
		// behaviour. Unchecking happens only through setChecked(false).
		if (!checked) {
			setChecked(true);
		}

		return super.performClick();
	}

	public void setChecked(boolean checked) {
		// Calls with an unchanged value are ignored, so the listener fires only on a real
		// transition.
		if (this.checked != checked) {
			this.checked = checked;
			refreshState();

			if (checkedChangeListener != null) {
				checkedChangeListener.onCheckedChanged(this, this.checked);
			}
		}
	}

	private void refreshState() {
		if (checked) {
			icon.setImageDrawable(checkedDrawable);
			text.setTextColor(checkedColor);
		} else {
			icon.setImageDrawable(uncheckedDrawable);
			text.setTextColor(uncheckedColor);
		}
	}

	public static interface OnCheckedChangeListener {
		void onCheckedChanged(SimpleRadioButton v, boolean checked);
	}
}
