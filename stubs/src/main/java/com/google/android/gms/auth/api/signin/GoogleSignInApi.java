package com.google.android.gms.auth.api.signin;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;

import java.util.HashMap;
import java.util.Map;

/**
 * Part of the Google Play services stand-in (Google's sign-in service cannot be had here):
 * signs in the Google account on the device, deviceAccountEmail, which a test or a try sets;
 * without one, sign-in fails. The id tokens issued are kept so the server stand-in can check them.
 */
public class GoogleSignInApi {
	public static String deviceAccountEmail;
	private static final Map<String, String> issuedTokens = new HashMap<String, String>();

	public PendingResult<GoogleSignInResult> silentSignIn(GoogleApiClient client) {
		GoogleSignInAccount account = null;
		if (deviceAccountEmail != null) {
			String token = "gtoken_" + System.nanoTime();
			issuedTokens.put(token, deviceAccountEmail);
			account = new GoogleSignInAccount(token);
		}
		return new PendingResult<GoogleSignInResult>(new GoogleSignInResult(account));
	}

	/**
	 * This does nothing, unlike Play services, which signs the account out.
	 */
	public void signOut(GoogleApiClient client) {
	}

	/** The account an id token was issued to, or null. */
	public static String accountOfToken(String idToken) {
		return issuedTokens.get(idToken);
	}
}
