package com.welvaren.sdk.base.login;

import android.content.DialogInterface;

/** "Try again" in the wrong-password hint: back to the form, its password cleared. */
class RetryClickListener implements DialogInterface.OnClickListener {
	final LoginManager manager;

	RetryClickListener(LoginManager manager) {
		this.manager = manager;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// The hint closes first, so the refreshed form is what the user sees.
		dialog.dismiss();
		manager.refreshPage();
	}
}
