package com.welvaren.social;

public interface WelvarenSocialCallback {

	void onSuccess();

	/**
	 * error carries the failure message; onSuccess carries no data.
	 */
	void onFail(String error);
}
