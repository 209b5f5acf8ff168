package com.welvaren.sdk.base.login;

/** What the forms of LoginPage ask of the login flow. */
interface PageListener {

	/** The form's main button: login, register, reset password, or back from the reset notice. */
	void onSubmit(LoginPage page);

	/** A link to another page (a LoginPage type) or a sign-in (LoginPage.ACTION_*). */
	void onSwitch(int target);
}
