/*
 * Callback contract for business requests: a success with a payload, a failure with a code and
 * message, and start or end status.
 */
package com.calsania.droid.mode;

public interface OnBizListener {
	
	int STATUS_START = 1;
	int STATUS_END = 2;
	
	void onBizSuccess(int what, Object pObj);
	
	void onBizFailure(int pErrorType, String pMsg);
	
	void onBizStatus(int status);

}
