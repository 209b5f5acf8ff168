package com.google.android.gms.auth.api.signin;

/** Part of the Google Play services stand-in (see GoogleSignInApi). */
public class GoogleSignInAccount {
	private final String email;
	private final String idToken;

	GoogleSignInAccount(String email, String idToken) {
		this.email = email;
		this.idToken = idToken;
	}

	public String getEmail() {
		return email;
	}

	public String getIdToken() {
		return idToken;
	}
}
