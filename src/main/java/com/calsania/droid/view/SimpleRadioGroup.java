/*
 * LinearLayout that keeps at most one direct SimpleRadioButton child checked. A hierarchy listener
 * installed at construction hooks each added button to a shared child listener and unhooks removed
 * ones. When a button becomes checked, the child listener unchecks the previously recorded id and
 * records the new one. It then reports the new id to the group's listener. The ignoreCheck flag
 * blocks the echo from the unchecking step.
 */
package com.calsania.droid.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

public class SimpleRadioGroup extends LinearLayout {

	public static interface OnCheckedChangeListener {
		void onCheckedChanged(SimpleRadioGroup group, int checkedId);
	}

	private OnCheckedChangeListener listener;
	/**
	 * Stays NO_ID until some button is checked.
	 */
	private int checkedId = View.NO_ID;
	private boolean ignoreCheck = false;

	private SimpleRadioButton.OnCheckedChangeListener childCheckedListener;

	public SimpleRadioGroup(Context context) {
		super(context);
		init();
	}

	public SimpleRadioGroup(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public SimpleRadioGroup(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		childCheckedListener = new ChildCheckedListener();
		// Called through super, so the group's own hierarchy listener is installed and no override
		// can replace it.
		super.setOnHierarchyChangeListener(new HierarchyChangeListener());
	}

	public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
		this.listener = listener;
	}

	public int getCheckedRadioButtonId() {
		return checkedId;
	}

	private void setCheckedId(int checkedId) {
		this.checkedId = checkedId;

		if (listener != null) {
			listener.onCheckedChanged(this, this.checkedId);
		}
	}

	private void setButtonChecked(int id, boolean checked) {
		// Only views found by id are changed. Anything that is not a SimpleRadioButton is skipped.
		View buttonView = findViewById(id);
		if (buttonView != null && buttonView instanceof SimpleRadioButton) {
			((SimpleRadioButton) buttonView).setChecked(checked);
		}
	}

	private class HierarchyChangeListener implements OnHierarchyChangeListener {

		@Override
		public void onChildViewAdded(View parent, View child) {
			// Only direct children are tracked. Nested buttons never get the group's listener.
			if (parent == SimpleRadioGroup.this && child instanceof SimpleRadioButton) {
				int id = child.getId();
				if (id == View.NO_ID) {
					// Gives the button an id when it has none, so that checkedId can later locate
					// it through findViewById.
					child.setId(child.hashCode());
				}

				((SimpleRadioButton) child).setOnCheckedChangeWidgetListener(childCheckedListener);
			}
		}

		@Override
		public void onChildViewRemoved(View parent, View child) {
			if (parent == SimpleRadioGroup.this && child instanceof SimpleRadioButton) {
				((SimpleRadioButton) child).setOnCheckedChangeWidgetListener(null);
			}
		}
	}

	private class ChildCheckedListener implements SimpleRadioButton.OnCheckedChangeListener {

		@Override
		public void onCheckedChanged(SimpleRadioButton v, boolean checked) {
			// Example: A is checked and the user taps B. B's change arrives here and sets
			// ignoreCheck. Unchecking A calls back into this method and returns at once. The flag
			// is then cleared and checkedId becomes B, which the group listener receives.
			if (ignoreCheck) {
				return;
			}

			ignoreCheck = true;
			if (checkedId != View.NO_ID) {
				setButtonChecked(checkedId, false);
			}

			ignoreCheck = false;
			setCheckedId(v.getId());
		}
	}
}
