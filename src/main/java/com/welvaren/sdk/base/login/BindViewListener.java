package com.welvaren.sdk.base.login;

import android.app.Activity;

import com.welvaren.sdk.WelvarenSDK;

/** Binds the guest account: the social sign-in's login runs as type 7 (bind). */
class BindViewListener implements BindListener {
	final LoginManager manager;

	BindViewListener(LoginManager manager) {
		this.manager = manager;
	}

	@Override
	public void onBind(int provider) {
		// The shared context must be an Activity, or this cast throws ClassCastException.
		Activity activity = (Activity) LoginManager.context;
		if (provider == LoginPage.ACTION_FACEBOOK) {
			WelvarenSDK.getInstance().facebookSignIn(activity, 7);
		} else if (provider == LoginPage.ACTION_GOOGLE) {
			// Google and VK get the bind type through static fields set before sign-in, while
			// Facebook takes it as an argument.
			LoginManager.googleRequestCode = 7;
			WelvarenSDK.getInstance().googleSignInAccount(activity);
		} else if (provider == LoginPage.ACTION_VK) {
			VKLoginManager.mode = 7;
			VKLoginManager.getInstance().signIn(activity);
		}
	}
}
