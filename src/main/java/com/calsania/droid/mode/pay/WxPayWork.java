/*
 * Runs a WeChat payment. startPayManager runs a BizWeixinPay job reporting to WxPayBizListener,
 * and startWxPay sends the request through a new WxPayManager. registerResultReceiver listens for
 * the wwaction_weixinpay_finish broadcast that carries the outcome. The receiver maps the result
 * code to a host-listener callback, broadcasts wwaction_weixinpay_closepage and then unregisters
 * itself.
 */
package com.calsania.droid.mode.pay;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.tencent.mm.sdk.modelbase.BaseResp;
import com.calsania.droid.entity.PayWxEntity;
import com.calsania.droid.mode.BizWeixinPay;
import com.calsania.droid.mode.OnBizListener;
import com.calsania.droid.utils.Logger;

public class WxPayWork extends PayWork {
	private static Logger logger = Logger.getLogger(WxPayWork.class
			.getSimpleName());
	private OnBizListener listener = new WxPayBizListener(this);

	public WxPayWork(Activity activity) {
		super(activity);
	}

	private WxResultReceiver resultReceiver = null;

	@Override
	public void startPayManager(int amount, String orderId, String platform) {
		// 加载微信支付账户
		BizWeixinPay bizWxPay = new BizWeixinPay(mContext);
		bizWxPay.addParams(amount, orderId);
		bizWxPay.executeJob(listener);
	}

	final boolean startWxPay(PayWxEntity payWxEntity) {
		WxPayManager wxManager = new WxPayManager(mContext);
		wxManager.init();
		// Returns the SDK's sendReq result, so false means the request was not sent.
		return wxManager.pay(payWxEntity);
	}

	final void registerResultReceiver() {
		try {
			// An existing receiver is unregistered before it is registered again, so it is never
			// registered twice; failures are only printed.
			if (resultReceiver != null) {
				mContext.unregisterReceiver(resultReceiver);
			} else {
				resultReceiver = new WxResultReceiver();
			}

			IntentFilter filter = new IntentFilter();
			filter.addAction("wwaction_weixinpay_finish");
			mContext.registerReceiver(resultReceiver, filter);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void unregisterResultReceiver() {
		try {
			if (resultReceiver != null) {
				mContext.unregisterReceiver(resultReceiver);
				resultReceiver = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * ERR_OK calls onPayFinish and ERR_USER_CANCEL calls onPayCancel. Any other code calls
	 * onPayError(0), including the default -1 used when the extra is missing.
	 */
	private void onWxResult(int errCode, String errMsg) {
		// 调用支付结果
		if (errCode == BaseResp.ErrCode.ERR_OK) {
			if (mHostListener != null) {
				mHostListener.onPayFinish();
			}
		} else if (errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
			if (mHostListener != null) {
				mHostListener.onPayCancel();
			}
		} else {
			if (mHostListener != null) {
				mHostListener.onPayError(0, "支付错误!");
			}
		}
		Intent intent = new Intent(
				"wwaction_weixinpay_closepage");
		// The close-page broadcast is sent whatever the outcome.
		mContext.sendBroadcast(intent);
	}

	private class WxResultReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			logger.i("Receive : " + intent);
			if (intent != null && intent.getAction() != null) {
				if (intent.getAction().equals(
						"wwaction_weixinpay_finish")) {
					int errCode = intent.getIntExtra(
							"wwresult_code", -1);
					String errMsg = intent
							.getStringExtra("wwerr_msg");

					onWxResult(errCode, errMsg);
				}
				// Any non-null action unregisters the receiver, even one other than the finish
				// action.
				unregisterResultReceiver();
			}
		}

	}
}
