/*
 * GridView whose height always fits every row rather than scrolling on its own. This suits placing
 * it inside a scrolling parent.
 */
package com.calsania.droid.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class DanImageGridView extends GridView  {

	public DanImageGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public DanImageGridView(Context context) {
		super(context);
	}

	public DanImageGridView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

		// An AT_MOST spec with a huge limit lets GridView measure all rows. The value is shifted
		// right by two because the top two bits of a measure spec hold its mode.
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);
	}
}
