package com.welvaren.sdk.base.login;

/** The welcome-back page: bind, or leave it for later (the bind is cancelled). */
class WelcomeViewListener extends BindViewListener implements WelcomeListener {

	WelcomeViewListener(LoginManager manager) {
		super(manager);
	}

	@Override
	public void onLater() {
		// Hides the page, then reports a cancel only when a dialog listener is set.
		manager.welcomeBackPage.hide();
		if (manager.dialogListener != null) {
			manager.dialogListener.onCancel();
		}
	}
}
