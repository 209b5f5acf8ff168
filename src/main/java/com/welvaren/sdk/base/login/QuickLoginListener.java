package com.welvaren.sdk.base.login;

/** What the quick-login page asks: go on with the current account, switch, or bind it. */
interface QuickLoginListener extends BindListener {

	/**
	 * Goes on with the account shown on the page.
	 */
	void onContinue();

	void onSwitchAccount();
}
