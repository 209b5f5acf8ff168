package com.welvaren.sdk.base.ui;

import android.app.Dialog;
import android.content.Context;

/** The SDK's full-screen dialog under the login flow's name (see DialogHelper). */
public class DialogFactory {

	/**
	 * Delegates to DialogHelper.createDialog, so each call returns a new dialog.
	 */
	public static Dialog create(Context context) {
		return DialogHelper.createDialog(context);
	}
}
