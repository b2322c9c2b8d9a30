/*
 * Counts down a page-load timeout for a WebAgent and logs each tick; on expiry it tells the
 * agent's listener the page finished, with a null URL.
 */
package com.calsania.droid.mode;

import com.calsania.droid.utils.CountDownTimer;

class PageTimeoutTimer extends CountDownTimer {
	final WebAgent agent;
	
	PageTimeoutTimer(WebAgent agent, long millisInFuture,
			long countDownInterval) {
		super(millisInFuture, countDownInterval);
		this.agent = agent;
		
	}

	@Override
	public void onTick(long millisUntilFinished) {
		WebAgent.LOG.i("onTick : " + millisUntilFinished);
	}

	@Override
	public void onFinish() {
		WebAgent.LOG.i("CountTimer finish");
		if(agent.listener != null) {
			agent.listener.onPageFinished(null);
		}
	}
}
