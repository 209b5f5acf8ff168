package com.welvaren.sdk.base.login;

import android.content.DialogInterface;

/** "Find my password" in the wrong-password hint: the password-reset form. */
class ForgotPasswordClickListener implements DialogInterface.OnClickListener {
	final LoginManager manager;

	ForgotPasswordClickListener(LoginManager manager) {
		this.manager = manager;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// The hint alert is closed before the reset form is shown in the login dialog.
		dialog.dismiss();
		manager.showPwdResetPage();
	}
}
