package com.welvaren.sdk.base.login;

/**
 * The quick-login page: "enter the game" hands on a login that waited for the bind guide, or logs
 * the current account in again; "switch" opens the login form; the bind buttons bind.
 */
class QuickLoginViewListener extends BindViewListener implements QuickLoginListener {

	QuickLoginViewListener(LoginManager manager) {
		super(manager);
	}

	@Override
	public void onContinue() {
		// The pending login is handed on only in flow type 1 with a stored callback. Otherwise the
		// current account logs in again, and the second argument is false.
		if (manager.loginFlowType == 1 && manager.loginCallback != null) {
			manager.loginCallback.onLoginComplete();
		} else {
			manager.autoLogin(manager.getCurrentAccount(), false);
		}
	}

	@Override
	public void onSwitchAccount() {
		manager.showLoginPage();
	}
}
