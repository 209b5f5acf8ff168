package com.welvaren.sdk.base.login;

import android.content.Context;
import android.widget.FrameLayout;

/** The full-screen root of the login dialog. */
class RootLayout extends FrameLayout {
	/**
	 * The login flow this root belongs to.
	 */
	final LoginManager manager;

	RootLayout(LoginManager manager, Context context) {
		super(context);
		this.manager = manager;
	}
}
