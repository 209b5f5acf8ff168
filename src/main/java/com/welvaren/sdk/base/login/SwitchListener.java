package com.welvaren.sdk.base.login;

/** The choice on the guest / Facebook page. */
interface SwitchListener {

	/**
	 * Play as a guest.
	 */
	void onGuest();

	/**
	 * Sign in with Facebook.
	 */
	void onFacebook();
}
