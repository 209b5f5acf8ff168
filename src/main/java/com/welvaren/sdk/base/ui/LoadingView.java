package com.welvaren.sdk.base.ui;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * A loading dialog: a spinner with a message.
 */
public class LoadingView extends ProgressDialog {

	public LoadingView(Context context) {
		super(context);
		// The back key does not close this dialog; hideLoading or dismiss must close it.
		setCancelable(false);
	}

	public void show(String message) {
		setMessage(message);
		show();
	}

	public void showLoading(String message) {
		show(message);
	}

	public void hideLoading() {
		dismiss();
	}
}
