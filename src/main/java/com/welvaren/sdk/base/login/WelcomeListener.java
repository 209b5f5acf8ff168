package com.welvaren.sdk.base.login;

/** What the welcome-back page asks: bind the guest account, or not now. */
interface WelcomeListener extends BindListener {

	/**
	 * Declines the bind for now. The bind itself comes from BindListener.
	 */
	void onLater();
}
