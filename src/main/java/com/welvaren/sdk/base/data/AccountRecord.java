package com.welvaren.sdk.base.data;

/**
 * One row of the saved-account table "dn": tu user name, td auto-login string, ta user id,
 * tt "1" when the account can be used, tm time of the last login (ms), te account type,
 * tg bound state, tp the rest of the account as JSON.
 */
public class AccountRecord {
	/**
	 * Every column is kept as text, just as the table stores it.
	 */
	public String tt, td, te, tg, tm, ta, tp, tu;
}
