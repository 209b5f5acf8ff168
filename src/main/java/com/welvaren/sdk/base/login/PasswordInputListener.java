package com.welvaren.sdk.base.login;

/** The new-user guide's choices. */
class PasswordInputListener implements PasswordListener {
	final LoginManager manager;

	PasswordInputListener(LoginManager manager) {
		this.manager = manager;
	}

	@Override
	public void onCreateAccount() {
		manager.showRegisterPage();
	}

	@Override
	public void onSkip() {
		// Returns to the page shown before the guide.
		manager.goBack();
	}
}
