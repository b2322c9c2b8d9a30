package com.calsania.droid.mode;

import com.calsania.droid.netapi.NetApiCallBack;
import com.calsania.droid.netapi.NetApiConstants;

class NetCallback extends NetApiCallBack {

	final BizCommon common;
	
	NetCallback(BizCommon common) {
		this.common = common;
	}

	@Override
	public void onSuccess(String pResult) {
		// A parse or handler exception becomes failure RET_PARSE instead of escaping the network
		// callback.
		try {
			common.handleResult(pResult);
		} catch (final Exception e) {
			e.printStackTrace();
			common.notifyFailure(NetApiConstants.RET_PARSE, e.getMessage());
		}
	}

	@Override
	public void onFailure(int pErrorCode, String pErrmsg) {
		common.notifyFailure(pErrorCode, pErrmsg);
	}

}
