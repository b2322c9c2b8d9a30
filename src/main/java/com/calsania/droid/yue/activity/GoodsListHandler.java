/*
 * Reacts to messages for the goods list activity: code 10 sets the poor-network drawable on
 * noNetImage and makes it visible, and every other code is ignored.
 */
package com.calsania.droid.yue.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.calsania.droid.R;

class GoodsListHandler extends Handler{
	final GoodsListActivity activity;
	GoodsListHandler(GoodsListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 10:
			activity.noNetImage.setImageResource(R.drawable.netnotgood);
			activity.noNetImage.setVisibility(View.VISIBLE);
			break;
		default:
			break;
		}
	}
}
