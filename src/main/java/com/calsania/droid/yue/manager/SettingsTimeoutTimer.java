package com.calsania.droid.yue.manager;

import android.os.CountDownTimer;
import android.view.View;

import com.calsania.droid.R;

class SettingsTimeoutTimer extends CountDownTimer {

	final SettingsWebViewClient webClient;

	SettingsTimeoutTimer(SettingsWebViewClient webClient,
			long millisInFuture, long countDownInterval) {
		
		super(millisInFuture, countDownInterval);

		this.webClient = webClient;

	}

	@Override
	public void onTick(long millisUntilFinished) {

	}

	@Override
	public void onFinish() {

		if (webClient.manager.webView.getProgress() < 100) {

			webClient.manager.errorImage.setImageResource(R.drawable.netnotgood);

			webClient.manager.errorImage.setVisibility(View.VISIBLE);

			// pauseTimers affects JavaScript timers of all web views in the process, not just this
			// one.
			webClient.manager.webView.onPause();

			webClient.manager.webView.pauseTimers();

		}

	}

}
