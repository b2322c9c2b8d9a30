package com.calsania.droid.utils;

import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;

// Drives the ticks and the finish of a CountDownTimer
class CountDownHandler extends Handler {
	final CountDownTimer timer;
    
	CountDownHandler(CountDownTimer timer) {
		this.timer = timer;
	}

	@Override
	public void handleMessage(Message msg) {
		// Holding the timer's lock keeps the cancelled check and the scheduling of the next
		// message together.
		synchronized(timer) {
			if (!timer.cancelled) {
				// Measured with elapsedRealtime, so changes to the wall clock don't move the
				// deadline.
				long millisLeft = timer.stopTimeMillis - SystemClock.elapsedRealtime();
				if (millisLeft <= 0) {
					timer.onFinish();
				} else if (millisLeft < timer.countDownInterval) {
					// no tick, just delay until done
					sendMessageDelayed(obtainMessage(1), millisLeft);
				} else {
					long lastTickStart = SystemClock.elapsedRealtime();
					timer.onTick(millisLeft);

					// take into account user's onTick taking time to execute
					long delay = lastTickStart + timer.countDownInterval - SystemClock.elapsedRealtime();

					// special case: user's onTick took more than interval to
					// complete, skip to next interval
					while (delay < 0) delay += timer.countDownInterval;

					// For example, an interval of 1000 ms with onTick taking 2300 ms gives -1300,
					// raised to 700, so the missed ticks are skipped.
					sendMessageDelayed(obtainMessage(1), delay);
				}
			}
		}
	}
};
