package com.facebook.login;

import android.app.Activity;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.FacebookStandIn;

import java.util.Collection;

/**
 * Part of the Facebook SDK stand-in (see com.facebook.FacebookStandIn): sign-in succeeds at once
 * as the device's Facebook account and reports its token to the callback registered last.
 */
public class LoginManager {
	private static LoginManager instance;
	private FacebookCallback<LoginResult> callback;

	public static synchronized LoginManager getInstance() {
		if (instance == null) {
			instance = new LoginManager();
		}
		return instance;
	}

	public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
		this.callback = callback;
	}

	public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
		final FacebookCallback<LoginResult> target = callback;
		final String userId = FacebookStandIn.deviceUserId;
		FacebookStandIn.post(new Runnable() {
			@Override
			public void run() {
				if (userId == null) {
					if (target != null) {
						target.onError(new FacebookException("no Facebook account on this device"));
					}
					return;
				}
				AccessToken token = new AccessToken("fbtoken_" + userId + "_" + System.nanoTime(),
						FacebookSdk.getApplicationId(), userId);
				FacebookStandIn.tokenIssued(token);
				if (target != null) {
					target.onSuccess(new LoginResult(token));
				}
			}
		});
	}

	public void logOut() {
		AccessToken.setCurrentAccessToken(null);
	}
}
