/*
 * Pays through the IAppPay SDK. startPayManager runs a BizAiBeiPay job with the amount and order
 * id and reports to an AiBeiPayBizListener. startAiBeiPay takes a PayAiBeiEntity, initialises the
 * SDK with its appid and starts the payment with a PayResultCallback.
 */
package com.calsania.droid.mode.pay;

import android.app.Activity;

import com.iapppay.sdk.main.IAppPay;
import com.calsania.droid.entity.PayAiBeiEntity;
import com.calsania.droid.mode.BizAiBeiPay;
import com.calsania.droid.mode.OnBizListener;
import com.calsania.droid.utils.Logger;

public class AiBeiPayWork extends PayWork {
	static Logger logger = Logger.getLogger(AiBeiPayWork.class
			.getSimpleName());
	private OnBizListener listener = new AiBeiPayBizListener(this);

	public AiBeiPayWork(Activity activity) {
		super(activity);
	}

	@Override
	public void startPayManager(int amount, String orderId, String platform) {
		BizAiBeiPay pay = new BizAiBeiPay(mContext);
		pay.addParams(amount, orderId);
		pay.executeJob(listener);
	}

	final void startAiBeiPay(PayAiBeiEntity entity) {
		String appid = entity.getAppid();
		// 初始化SDK
		IAppPay.init(this.mHostActivity, appid);

		// The SDK parameter string has the form transid=<transid>&appid=<appid>, e.g.
		// transid=T1&appid=A1.
		StringBuilder sb = new StringBuilder();
		sb.append("transid=");
		sb.append(entity.getTransid());
		sb.append("&");
		sb.append("appid=");
		sb.append(appid);

		String params = sb.toString();

		logger.d("AiBei params : " + params);
		IAppPay.startPay(mHostActivity, params, new PayResultCallback(this));
	}
}
