package com.calsania.droid.yue.fragment;

import android.os.Handler;
import android.os.Message;

class SortMessageHandler extends Handler {

	final Fragment_sort sortFragment;

	SortMessageHandler(Fragment_sort sortFragment) {

		this.sortFragment = sortFragment;

	}

	@Override
	public void handleMessage(Message msg) {

		// No message codes are handled; every message is dropped.
		switch (msg.what) {
		default:

			break;

		}

	}

}
