package com.welvaren.sdk;

/**
 * What the saved-account list asks of its owner.
 */
public interface SdkCallback {

	/**
	 * Asks the owner to log in with a saved account.
	 */
	void onUseAccount(String username, String authString);

	/**
	 * Called after a delete is confirmed; the list drops the account itself.
	 */
	void onDeleteAccount(String username, String accountId);
}
