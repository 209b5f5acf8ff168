package com.google.android.gms.auth.api.signin;

/** Part of the Google Play services stand-in (see GoogleSignInApi). */
public class GoogleSignInAccount {
	private final String idToken;

	GoogleSignInAccount(String idToken) {
		this.idToken = idToken;
	}

	public String getIdToken() {
		return idToken;
	}
}
