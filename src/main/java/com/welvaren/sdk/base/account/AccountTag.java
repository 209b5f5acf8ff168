package com.welvaren.sdk.base.account;

/** Tag of a saved-account row: the account's index in the list. */
class AccountTag {
	/**
	 * Position, in the saved-account list, of the account this row shows.
	 */
	int index;
}
