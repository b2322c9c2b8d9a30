package com.calsania.droid.mode;

import com.brivarex.OpenShareAuthResult;
import com.brivarex.OpenShareListener;
import com.calsania.droid.entity.ThirdAutoAccount;
import com.calsania.droid.netapi.NetApiConstants;

/**
 * On success, stores the access token on the account and continues auto-registration. An error
 * reaches the listener as a failure; cancel does nothing.
 */
class AutoRegListener implements OpenShareListener {
	
	final BizAuth3Platform platform;
	
	final ThirdAutoAccount account;
	
	final OnBizListener listener;
	
	AutoRegListener(BizAuth3Platform platform, ThirdAutoAccount account, OnBizListener listener) {
		this.platform = platform;
		this.account = account;
		this.listener = listener;
	}

	@Override
	public void onComplete(OpenShareAuthResult value) {
		account.setAccessToken(value.getAccess_token());
		platform.autoReg(account, listener);
	}

	@Override
	public void onCancel() {
		
	}

	@Override
	public void onError(Exception e) {
		if (listener != null) {
			listener.onBizFailure(NetApiConstants.RET_OAUTH, "授权失败...");
		}
	}

}
