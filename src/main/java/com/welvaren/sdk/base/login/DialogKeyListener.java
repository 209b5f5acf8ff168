package com.welvaren.sdk.base.login;

import android.content.DialogInterface;
import android.view.KeyEvent;

import com.welvaren.net.WelvarenDialogListener;

/**
 * Back returns to the previous page; on the first page it cancels the login. Ignored while
 * loading.
 */
class DialogKeyListener implements DialogInterface.OnKeyListener {
	final LoginManager manager;

	DialogKeyListener(LoginManager manager) {
		this.manager = manager;
	}

	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		// Returning false leaves keys other than back to the dialog's own handling.
		if (keyCode != KeyEvent.KEYCODE_BACK) {
			return false;
		}
		// Only the key release acts, and back does nothing while loading. The key down is still
		// consumed below.
		if (event.getAction() == KeyEvent.ACTION_UP && !manager.isLoadingVisible() && !manager.goBack()) {
			// onCancel fires only when goBack finds no earlier page.
			WelvarenDialogListener listener = manager.dialogListener;
			manager.hideDialog();
			if (listener != null) {
				listener.onCancel();
			}
		}
		return true;
	}
}
