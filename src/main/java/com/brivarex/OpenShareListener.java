package com.brivarex;

/**
 * onError can receive null from the Sina user-info and token-refresh paths.
 */
public interface OpenShareListener {
	void onComplete(OpenShareAuthResult authResult);

	void onError(Exception e);

	void onCancel();
}
