package com.calsania.droid.yue.fragment;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.calsania.droid.R;

class HomeMessageHandler extends Handler {
	
	final Fragment_home homeFragment;

	HomeMessageHandler(Fragment_home homeFragment) {
		
		this.homeFragment = homeFragment;
		
	}

	@Override
	public void handleMessage(Message msg) {

		// Neither obj nor the arguments are read; the code alone selects the action.
		switch (msg.what) {
		case 10:

			homeFragment.noNetView
					.setImageResource(R.drawable.netnotgood);
			homeFragment.noNetView.setVisibility(View.VISIBLE);

			break;

		default:

			break;
		}
	}
	
}
