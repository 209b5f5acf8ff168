package com.welvaren.sdk.base.login;

/** What the new-user guide asks: create an account, or skip. */
interface PasswordListener {

	/**
	 * The user asks for a new account.
	 */
	void onCreateAccount();

	/**
	 * The user goes on without an account.
	 */
	void onSkip();
}
