package com.welvaren.sdk.base.login;

/** The guest / Facebook choice outside dialog mode. */
class SwitchViewListener implements SwitchListener {
	final LoginManager manager;

	SwitchViewListener(LoginManager manager) {
		this.manager = manager;
	}

	@Override
	public void onGuest() {
		// The choice page is hidden first, so the next screen shows alone.
		manager.tempLoginPage.hide();
		manager.showTempUserLogin();
	}

	@Override
	public void onFacebook() {
		manager.tempLoginPage.hide();
		manager.facebookSignIn(null);
	}
}
