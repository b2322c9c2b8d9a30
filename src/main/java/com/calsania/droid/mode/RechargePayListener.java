/*
 * Receives payment progress and outcome from a PayWork on behalf of a WebWork. Work start and end
 * are forwarded to the WebWork listener's progress display, and every final outcome (finish, error
 * or cancel) clears work.payWork. On success, callback picks the follow-up: 1 reopens the order
 * exchange with the saved type and parameters, and 0 shows a toast and replaces the current
 * activity with the after-recharge web page carrying the trade number.
 */
package com.calsania.droid.mode;

import android.content.Intent;
import android.widget.Toast;

import com.calsania.droid.activity.WebActivity;
import com.calsania.droid.constants.UrlConstants;
import com.calsania.droid.entity.PageCommonData;
import com.calsania.droid.mode.pay.PayWork;
import com.calsania.droid.utils.ToastUtils;

class RechargePayListener implements PayWork.PayWorkListener {
	final WebWork work;
	final int callback;
	final String type;
	final String fullParameter;
	final String outTradeNo;

	RechargePayListener(WebWork work, int callback, String type,
			String fullParameter, String tradeno) {
		this.work = work;
		this.callback = callback;
		this.type = type;
		this.fullParameter = fullParameter;
		this.outTradeNo = tradeno;
	}

	@Override
	public void startWork() {
		if (work.listener != null) {
			work.listener.startProgress();
		}
	}

	@Override
	public void endWork() {
		if (work.listener != null) {
			work.listener.endProgress();
		}
	}

	@Override
	public void onPayFinish() {
		work.payWork = null;
		// Any callback value other than 0 or 1 only clears payWork.
		if (callback == 1) {
			work.openOrderExchange(type, fullParameter);
		} else if (callback == 0) {
			ToastUtils.showToast(work.context, "支付成功", Toast.LENGTH_SHORT);

			PageCommonData pageData = new PageCommonData();
			pageData.addValue("out_trade_no", outTradeNo);
			
			Intent intent = new Intent(work.context,
					WebActivity.class);
			intent.putExtra("url",
					UrlConstants.URL_PAGE_AFTERRECHARGE);
			intent.putExtra("extra_pagedata", pageData);
			work.activity.startActivity(intent);
			// Finishing the host right after starting the new activity keeps it out of the back
			// stack.
			work.activity.finish();
		}
	}

	@Override
	public void onPayError(int errno, String message) {
		ToastUtils.showToast(work.context, message, Toast.LENGTH_SHORT);
		work.payWork = null;
	}

	@Override
	public void onPayCancel() {
		work.payWork = null;
	}

}
