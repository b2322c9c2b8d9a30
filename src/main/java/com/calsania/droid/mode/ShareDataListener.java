/*
 * Receives the result of the request for share content on behalf of a BizShareWork. Both outcomes
 * first end the work's progress through its listener, then stop if the activity is finishing. On
 * success a ShareData payload goes to work.shareWith; on failure the error code and message go to
 * listener.onShareError.
 */
package com.calsania.droid.mode;

import com.calsania.droid.entity.ShareData;

class ShareDataListener implements OnBizListener {
	
	final BizShareWork work;
	
	ShareDataListener(BizShareWork work) {
		this.work = work;
	}

	@Override
	public void onBizSuccess(int what, Object pObj) {
		// Progress ends before the finishing check, so it stops even when the activity is closing.
		if (work.listener != null) {
			work.listener.endWork();
		}
		if (work.isActivityFinishing()) {
			BizShareWork.logger.d("onBizResult finishing");
			return;
		}
		// Other payload types are ignored.
		if (pObj instanceof ShareData) {
			ShareData data = (ShareData) pObj;
			work.shareWith(data);
		}
	}

	@Override
	public void onBizFailure(int pErrorType, String pMsg) {
		if (work.listener != null) {
			work.listener.endWork();
		}
		if (work.isActivityFinishing()) {
			BizShareWork.logger.d("onBizResult finishing");
			return;
		}
		// The listener is optional and is checked again here; with no listener the failure is
		// dropped silently.
		if (work.listener != null) {
			work.listener.onShareError(pErrorType, pMsg);
		}
	}

	/**
	 * Status updates need no action.
	 */
	@Override
	public void onBizStatus(int status) {
		
	}

}
