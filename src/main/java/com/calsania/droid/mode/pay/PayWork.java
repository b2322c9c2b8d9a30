/*
 * Base for the payment channels; it holds the host activity, its application context and an
 * optional listener. Callers set the listener, then call startPay, which signals startWork and
 * hands off to the subclass's startPayManager. Channels whose result arrives as an activity result
 * override onActivityResult and rely on the host to forward it.
 */
package com.calsania.droid.mode.pay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.calsania.droid.utils.Logger;

public abstract class PayWork {
	private static Logger logger = Logger.getLogger(PayWork.class
			.getSimpleName());

	protected Context mContext;
	protected Activity mHostActivity;
	protected PayWorkListener mHostListener;

	public void setListener(PayWorkListener listener) {
		this.mHostListener = listener;
	}

	public PayWork(Activity activity) {
		mContext = activity.getApplicationContext();
		this.mHostActivity = activity;
	}

	private boolean isHostFinishing() {
		return mHostActivity.isFinishing();
	}

	public void startPay(int amount, String orderId, String platform) {
		// 通知开始工作
		if (mHostListener != null) {
			mHostListener.startWork();
		}
		startPayManager(amount, orderId, platform);
	}

	public abstract void startPayManager(int amount, String orderId,
			String platform);

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		
	}

	public static interface PayWorkListener {
		void startWork();

		void endWork();

		void onPayFinish();

		void onPayError(int errno, String message);

		void onPayCancel();
	}
}
