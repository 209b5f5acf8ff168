package com.welvaren.sdk.base.login;

import android.content.DialogInterface;

/** When the dialog goes, no page slide is left running. */
class DialogDismissListener implements DialogInterface.OnDismissListener {
	final LoginManager manager;

	DialogDismissListener(LoginManager manager) {
		this.manager = manager;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		// switchPage ignores every request while this is true, so a dismissal resets it.
		manager.isAnimating = false;
	}
}
