/*
 * Runs a Heepay plugin payment. startPayManager runs a BizHeePay job with the amount, order id and
 * platform, reporting to HeePayBizListener. startHeePay joins the entity's fields with commas and
 * launches HeepayPlugin. The outcome comes back through onActivityResult, forwarded by the host,
 * which maps the response code and message to host-listener callbacks.
 */
package com.calsania.droid.mode.pay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.heepay.plugin.api.HeepayPlugin;
import com.calsania.droid.entity.PayHeeEntity;
import com.calsania.droid.mode.BizHeePay;
import com.calsania.droid.mode.OnBizListener;
import com.calsania.droid.utils.Logger;

public class HeePayWork extends PayWork {
	private static Logger logger = Logger.getLogger(HeePayWork.class
			.getSimpleName());
	private OnBizListener listener = new HeePayBizListener(this);

	public HeePayWork(Activity activity) {
		super(activity);
	}

	@Override
	public void startPayManager(int amount, String orderId, String platform) {
		BizHeePay pay = new BizHeePay(mContext);
		pay.addParams(amount, orderId, platform);
		pay.executeJob(listener);
	}

	void startHeePay(PayHeeEntity entity) {
		// 示例：tokenId,agentId,agentBillId,payType
		StringBuilder payParams = new StringBuilder();
		// Produces e.g. T,A,B,30 for tokenId T, agentId A, agentBillId B and payType 30.
		payParams.append(entity.getTokenId() + ",");
		payParams.append(entity.getAgentId() + ",");
		payParams.append(entity.getAgentBillId() + ",");
		payParams.append(entity.getPayType());
		
		String payInfo = payParams.toString();
		
		HeepayPlugin.pay(mHostActivity, payInfo);
	}
	
	/**
	 * Logs every extra of the result intent; a null intent is only logged.
	 */
	private void logDebugIntent(Intent i) {
		if(i != null) {
			Bundle bd = i.getExtras();

			if (bd != null) {
				for (String key : bd.keySet()) {
					logger.i(key + " : " + bd.get(key));
				}
			}
		} else {
			logger.d("debugIntent null");
		}
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		logger.d("onActivityResult,  resultCode:" + resultCode + ", requestCode : " 
				+ requestCode + ", Intent:" + data);
		logDebugIntent(data);

		// Any other result code is ignored, and the listener hears nothing.
		if (resultCode == 4128) {

			String respCode = data.getExtras().getString("respCode");
			String respMessage = data.getExtras().getString("respMessage");

			//pay callback
			if (!TextUtils.isEmpty(respCode)) {
				// respCode 01 means success, 00 not successful and -1 failure; other values
				// produce no callback from this block.
				if ("01".equals(respCode)) {
					if (mHostListener != null) {
						mHostListener.onPayFinish();
					}
				}

				//支付未成功
				if ("00".equals(respCode)) {
					if (mHostListener != null) {
						mHostListener.onPayError(resultCode, "支付未成功");
					}
				}
				
				//支付错误
				if ("-1".equals(respCode)) {
					if (mHostListener != null) {
						mHostListener.onPayError(resultCode, "支付失败");
					}
				}
			}

			// respMessage is parsed separately from respCode, so one result can give two
			// callbacks; e.g. 01 plus status 9000 calls onPayFinish twice.
			if (!TextUtils.isEmpty(respMessage)) {
				AliPayManager.PayResult payResult = new AliPayManager.PayResult(respMessage);
				String resultInfo = payResult.getResult();
				String resultStatus = payResult.getResultStatus();
				// 判断resultStatus 为“9000”则代表支付成功
				if (TextUtils.equals(resultStatus, "9000")) {

					if (mHostListener != null) {
						mHostListener.onPayFinish();
					}
				} else {
					// "8000"代表支付结果还在等待确认
					if (TextUtils.equals(resultStatus, "8000")) {
						if (mHostListener != null) {
							mHostListener.onPayError(resultCode, "支付结果确认中");
						}
					} else {
						if (mHostListener != null) {
							mHostListener.onPayError(resultCode, "支付未成功");
						}
					}
				}
			}
		}
	}
}
