/*
 * Receives Baidu Wallet's pay result, maps its status constant to a StringUtil result code and
 * posts {code, payDesc} to the owning DLpayBFB's handler.
 */
package com.aldalin.dlpaysdk.bfb;

import com.aldalin.dlpaysdk.encryutil.StringUtil;
import com.baidu.android.pay.PayCallBack;
import com.baidu.wallet.api.Constants;

/**
 * 百度钱包的支付状态换成结果码：成功、支付中、取消，其余失败
 */
class DLpayBFBCallBack implements PayCallBack {

	final DLpayBFB pay;

	DLpayBFBCallBack(DLpayBFB pay) {
		this.pay = pay;
	}

	@Override
	public void onPayResult(int stateCode, String payDesc) {
		String result;
		if (stateCode == Constants.PAY_STATUS_SUCCESS) {
			result = StringUtil.RESULT_PAY_SUCCESS;
		} else if (stateCode == Constants.PAY_STATUS_PAYING) {
			result = StringUtil.RESULT_PAY_ING;
		} else if (stateCode == Constants.PAY_STATUS_CANCEL) {
			result = StringUtil.RESULT_PAY_CANCEL;
		} else {
			result = StringUtil.RESULT_PAY_FAIL;
		}
		// Same what and obj shape as the Alipay path, so DLPayResulthandler unpacks both the same
		// way.
		pay.handler.obtainMessage(0, new String[] { result, payDesc }).sendToTarget();
	}

	@Override
	public boolean isHideLoadingDialog() {
		return false;
	}
}
