/*
 * Runs an Alipay payment in two stages. startPayManager loads the merchant account with a
 * BizAlipayAccount job, reporting to an AliPayBizListener that holds the amount and order id.
 * startAliPay passes that account to AliPayManager.pay along with an AliPayHandler. The handler
 * turns the SDK's raw result message into a host-listener callback.
 */
package com.calsania.droid.mode.pay;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.calsania.droid.entity.AliAccountsEntity;
import com.calsania.droid.mode.BizAlipayAccount;
import com.calsania.droid.utils.Logger;

public class AliPayWork extends PayWork {
	private static Logger logger = Logger.getLogger(AliPayWork.class
			.getSimpleName());

	public AliPayWork(Activity activity) {
		super(activity);
	}

	@Override
	public void startPayManager(int amount, String orderId, String platform) {
		// 加载支付宝账户
		BizAlipayAccount bizAccount = new BizAlipayAccount(mContext);
		bizAccount.executeJob(new AliPayBizListener(this, amount, orderId));
	}

	final void startAliPay(AliAccountsEntity accounts,
			int price, String tradeNo) {
		// The price is passed as its decimal text for the total fee, e.g. 100 becomes "100".
		AliPayManager.pay(accounts, price + "", tradeNo,
				this.mHostActivity, new AliPayHandler());
	}

	private class AliPayHandler extends Handler {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case AliPayManager.SDK_PAY_FLAG: {
				AliPayManager.PayResult payResult = new AliPayManager.PayResult(
						(String) msg.obj);
				// 支付宝返回此次支付结果及加签，建议对支付宝签名信息拿签约时支付宝提供的公钥做验签
				String resultInfo = payResult.getResult();// 同步返回需要验证的信息

				String resultStatus = payResult.getResultStatus();
				// 判断resultStatus 为“9000”则代表支付成功，具体状态码代表含义可参考接口文档
				if (TextUtils.equals(resultStatus, "9000")) {
					if (mHostListener != null) {
						mHostListener.onPayFinish();
					}
				} else {
					// 判断resultStatus 为非“9000”则代表可能支付失败
					// "8000"代表支付结果因为支付渠道原因或者系统原因还在等待支付结果确认，最终交易是否成功以服务端异步通知为准（小概率状态）
					if (TextUtils.equals(resultStatus, "8000")) {
						if (mHostListener != null) {
							mHostListener.onPayError(8000, "支付结果确认中");
						}
					} else {
						if (mHostListener != null) {
							mHostListener.onPayError(0, "支付未成功");
						}
					}
				}
				break;
			}
			default:
				break;
			}
		};
	}
}
