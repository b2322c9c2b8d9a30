/*
 * Reacts to messages for the goods sort activity: code 10 sets the poor-network drawable on
 * noNetView and makes it visible, and every other code is ignored.
 */
package com.calsania.droid.yue.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.calsania.droid.R;

class GoodsSortHandler extends Handler{
	final GoodsSortActivity activity;
	GoodsSortHandler(GoodsSortActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 10:
			activity.noNetView.setImageResource(R.drawable.netnotgood);
			activity.noNetView.setVisibility(View.VISIBLE);
			break;
		default:
			break;
		}
	}

}
