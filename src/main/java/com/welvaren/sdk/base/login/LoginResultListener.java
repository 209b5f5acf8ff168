package com.welvaren.sdk.base.login;

import android.os.Bundle;

/** Holds the result of a login until the caller may have it. */
class LoginResultListener implements LoginCallbackListener {
	final LoginManager manager;
	final Bundle result;

	LoginResultListener(LoginManager manager, Bundle result) {
		this.manager = manager;
		this.result = result;
	}

	@Override
	public void onLoginComplete() {
		// The result goes to the listener before the dialog closes. With no listener, the dialog
		// still closes.
		if (manager.dialogListener != null) {
			manager.dialogListener.onComplete(result);
		}
		manager.hideDialog();
	}
}
