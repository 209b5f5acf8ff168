package com.welvaren.sdk.base.login;

/** Delivers a login result that was held back, such as while the bind guide is shown. */
interface LoginCallbackListener {

	/**
	 * LoginManager stores one in loginCallback after every successful login result.
	 */
	void onLoginComplete();
}
