/*
 * Turns a share request's outcome into calls on the share work's listener. Both success and
 * failure first end the work. Then they stop quietly if the activity is finishing, so no result is
 * delivered to a closing screen.
 */
package com.calsania.droid.mode;

import com.calsania.droid.entity.ShareCallback;

class ShareFinishListener implements OnBizListener {

	final BizShareWork.ShareResultListener holder;
	
	ShareFinishListener(BizShareWork.ShareResultListener holder) {
		this.holder = holder;
	}

	@Override
	public void onBizSuccess(int what, Object pObj) {
		if (holder.work.listener != null) {
			holder.work.listener.endWork();
		}
		if (holder.work.isActivityFinishing()) {
			BizShareWork.logger.d("onShareFinish finishing");
			return;
		}
		// A success payload that is not a ShareCallback ends the work but reports nothing further.
		if (pObj instanceof ShareCallback) {
			ShareCallback callback = (ShareCallback) pObj;

			if (holder.work.listener != null) {
				holder.work.listener.onShareFinish(callback);
			}
		}
	}

	@Override
	public void onBizFailure(int pErrorType, String pMsg) {
		if (holder.work.listener != null) {
			holder.work.listener.endWork();
		}
		if (holder.work.isActivityFinishing()) {
			BizShareWork.logger.d("onShareFinish finishing");
			return;
		}
		if (holder.work.listener != null) {
			holder.work.listener.onShareError(pErrorType, pMsg);
		}
	}

	@Override
	public void onBizStatus(int status) {
		
	}

}
