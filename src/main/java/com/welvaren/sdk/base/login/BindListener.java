package com.welvaren.sdk.base.login;

/** Binding the guest account to a social account (LoginPage.ACTION_FACEBOOK, _GOOGLE or _VK). */
interface BindListener {

	/**
	 * Gets the provider the user picked; BindViewListener does nothing for any other value.
	 */
	void onBind(int provider);
}
