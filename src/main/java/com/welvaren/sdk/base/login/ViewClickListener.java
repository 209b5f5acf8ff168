package com.welvaren.sdk.base.login;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/** A tap outside the inputs closes the keyboard. */
class ViewClickListener implements View.OnClickListener {
	final LoginManager manager;

	ViewClickListener(LoginManager manager) {
		this.manager = manager;
	}

	/**
	 * Flag 0 hides the keyboard however it was opened, using the tapped view's window token.
	 */
	@Override
	public void onClick(View v) {
		((InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE))
				.hideSoftInputFromWindow(v.getWindowToken(), 0);
	}
}
