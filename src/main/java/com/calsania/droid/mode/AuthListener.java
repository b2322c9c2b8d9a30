/*
 * Bridges an OpenShare authorization outcome into BizAuth3Platform. A completed authorization
 * passes the result's screen name, head url, uid and both tokens to doLogin with the stored login
 * type. Cancel reaches the platform's listener as STATUS_END, and an error reaches it as an
 * RET_OAUTH failure.
 */
package com.calsania.droid.mode;

import com.brivarex.OpenShareAuthResult;
import com.brivarex.OpenShareListener;
import com.calsania.droid.netapi.NetApiConstants;

class AuthListener implements OpenShareListener {

	final BizAuth3Platform platform;
	
	final int loginType;
	
	AuthListener(BizAuth3Platform platform, int loginType) {
		this.platform = platform;
		this.loginType = loginType;
	}

	@Override
	public void onComplete(OpenShareAuthResult value) {
		platform.doLogin(value.getScreen_name(), loginType, value.getHeadurl(), 
				value.getUid(), value.getAccess_token(), value.getRefresh_token());
	}

	@Override
	public void onCancel() {
		if (platform.listener != null) {
			platform.listener.onBizStatus(OnBizListener.STATUS_END);
		}
	}

	@Override
	public void onError(Exception e) {
		if (platform.listener != null) {
			platform.listener.onBizFailure(NetApiConstants.RET_OAUTH, "授权失败...");
		}
	}
	
}
