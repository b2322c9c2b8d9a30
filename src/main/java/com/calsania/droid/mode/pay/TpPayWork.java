/*
 * Runs a DLPay payment. startPayManager runs a BizTpPay job with the amount and order id,
 * reporting to TpPayBizListener. startTpPay takes a PayMtEntity and starts the DLPay SDK with its
 * app key, subject, amount, body, merchant order number and notify URL, reporting to
 * TpPayResultCallback.
 */
package com.calsania.droid.mode.pay;

import android.app.Activity;

import com.aldalin.dlpaysdk.activity.DLPayManager;
import com.calsania.droid.entity.PayMtEntity;
import com.calsania.droid.mode.BizTpPay;
import com.calsania.droid.mode.OnBizListener;
import com.calsania.droid.utils.Logger;
import com.calsania.droid.utils.SafetyHelper;

public class TpPayWork extends PayWork {
	private static Logger logger = Logger.getLogger(TpPayWork.class
			.getSimpleName());
	private DLPayManager payManager;
	private OnBizListener listener = new TpPayBizListener(this);

	public TpPayWork(Activity activity) {
		super(activity);
	}

	@Override
	public void startPayManager(int amount, String orderId, String platform) {
		BizTpPay pay = new BizTpPay(mContext);
		pay.addParams(amount, orderId);
		pay.executeJob(listener);
	}

	final void startTpPay(PayMtEntity entity) {
		DLPayManager.setDebugOn(true);
		String appkey = entity.getAppkey();
		payManager = DLPayManager.getInstance(this.mHostActivity,
				"YOUR_DLPAY_APP_ID");
		// The amount text is converted with SafetyHelper.parseInt, and three further string
		// arguments are passed empty.
		payManager.startDLPaysdk(appkey, entity.getSubject(),
				SafetyHelper.parseInt(entity.getAmount()),
				entity.getBody(), entity.getMchntOrderNo(),
				entity.getNotifyUrl(), "", "", "",
				new TpPayResultCallback(this));
	}
}
