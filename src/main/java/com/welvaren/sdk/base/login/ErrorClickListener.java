package com.welvaren.sdk.base.login;

import android.view.View;

/** A tap on the auto-login page abandons the auto-login and shows the login form. */
class ErrorClickListener implements View.OnClickListener {
	final LoginManager manager;

	ErrorClickListener(LoginManager manager) {
		this.manager = manager;
	}

	@Override
	public void onClick(View v) {
		// The auto-login page is removed first, so the login form takes its place.
		manager.onErrorDismiss();
		manager.showLoginDialog();
	}
}
