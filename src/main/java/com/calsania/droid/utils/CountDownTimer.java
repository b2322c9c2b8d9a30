/*
 * Counts down to an end time on the elapsed-realtime clock, calling onTick once per interval and
 * onFinish when time runs out. start fixes stopTimeMillis and posts the first message. The nested
 * handler then measures the time left on each message and reschedules itself, while cancel sets
 * the shared cancelled flag and drops queued messages. The handler binds to the Looper of the
 * thread that constructs the timer, so callbacks run on that thread.
 */
package com.calsania.droid.utils;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;

import java.lang.ref.WeakReference;

/**
 * Schedule a countdown until a time in the future, with
 * regular notifications on intervals along the way.
 * <p>
 * Example of showing a 30 second countdown in a text field:
 * <p>
 * <pre class="prettyprint">
 * new CountDownTimer(30000, 1000) {
 * <p>
 * public void onTick(long millisUntilFinished) {
 * mTextField.setText("seconds remaining: " + millisUntilFinished / 1000);
 * }
 * <p>
 * public void onFinish() {
 * mTextField.setText("done!");
 * }
 * }.start();
 * </pre>
 */
public abstract class CountDownTimer {
    /**
     * Total duration of the countdown in millis.
     */
    private final long millisInFuture;

    /**
     * The interval in millis that the user receives callbacks
     */
    final long countDownInterval;

    /**
     * Elapsed realtime in millis when the countdown should stop.
     */
    long stopTimeMillis;

    /**
     * Checked by the handler before every step, so a message already being handled when cancel
     * runs does nothing more; start clears it so the timer can be restarted.
     */
    boolean cancelled = false;

    public CountDownTimer(long millisInFuture, long countDownInterval) {
        this.millisInFuture = millisInFuture;
        this.countDownInterval = countDownInterval;
    }

    public final void cancel() {
        synchronized (CountDownTimer.this) {
            cancelled = true;
            handler.removeMessages(MSG);
        }
    }

    public final CountDownTimer start() {
        synchronized (CountDownTimer.this) {
            cancelled = false;
            // A zero or negative duration calls onFinish inside start, with no tick and no message
            // posted.
            if (millisInFuture <= 0) {
                onFinish();
                return this;
            }
            stopTimeMillis = SystemClock.elapsedRealtime() + millisInFuture;
            handler.sendMessage(handler.obtainMessage(MSG));
            return this;
        }

    }

    public abstract void onTick(long millisUntilFinished);

    public abstract void onFinish();

    private static final int MSG = 1;

    // handles counting down
    private Handler handler = new CountDownHandler(this);

    @SuppressLint("HandlerLeak")
    private static class CountDownHandler extends Handler {
        /**
         * Held weakly so queued messages don't keep the timer alive; once it is collected, the
         * next message returns and the chain stops.
         */
        WeakReference<CountDownTimer> mWeakReference;

        public CountDownHandler(CountDownTimer timer) {
            mWeakReference = new WeakReference<>(timer);
        }

        @Override
        public synchronized void handleMessage(Message msg) {
            CountDownTimer timer = mWeakReference.get();
            if (timer == null) return;

            if (timer.cancelled) {
                return;
            }

            final long millisLeft = timer.stopTimeMillis - SystemClock.elapsedRealtime();

            // With 400 ms left and a 1000 ms interval, no tick is sent; one message is delayed 400
            // ms and then takes this finish branch.
            if (millisLeft <= 0) {
                timer.onFinish();
            } else if (millisLeft < timer.countDownInterval) {
                // no tick, just delay until done
                sendMessageDelayed(obtainMessage(MSG), millisLeft);
            } else {
                // With a 1000 ms interval and an onTick taking 2300 ms, delay = 1000 - 2300 =
                // -1300, raised by whole intervals to 700, so missed ticks are dropped rather than
                // fired in a burst.
                long lastTickStart = SystemClock.elapsedRealtime();
                timer.onTick(millisLeft);

                // take into account user's onTick taking time to execute
                long delay = lastTickStart + timer.countDownInterval - SystemClock.elapsedRealtime();

                // special case: user's onTick took more than interval to
                // complete, skip to next interval
                while (delay < 0) delay += timer.countDownInterval;

                sendMessageDelayed(obtainMessage(MSG), delay);
            }
        }
    }
}
