/*
 * Consumes every long press on the view it is attached to by returning true.
 */
package com.calsania.droid.mode;

import android.view.View;

class LongClickListener implements View.OnLongClickListener {
	
	final WebAgent agent;
	
	LongClickListener(WebAgent agent) {
		this.agent = agent;
	}

	@Override
	public boolean onLongClick(View v) {
		return true;
	}
	
}
