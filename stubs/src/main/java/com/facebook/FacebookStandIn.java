package com.facebook;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The state behind the Facebook SDK stand-in (Facebook's servers cannot be had here): the
 * account signed in on the device, the users and friends the Graph answers from, and what the
 * dialogs sent. A test or a try fills it; every answer is delivered on the main thread.
 */
public class FacebookStandIn {
	/** Id of the Facebook account on the device; sign-in fails while it is null. */
	public static String deviceUserId;
	/** User id to name. */
	public static final Map<String, String> users = new LinkedHashMap<String, String>();
	/** Friends of the device user who play the game. */
	public static final List<String> friendsWithApp = new ArrayList<String>();
	/** Friends of the device user who do not play it yet. */
	public static final List<String> invitableFriends = new ArrayList<String>();
	/** Token to the user it was issued to. */
	static final Map<String, String> issuedTokens = new LinkedHashMap<String, String>();
	/** What the game-request, share and like dialogs sent, in order. */
	public static final List<Object> sent = new ArrayList<Object>();

	private static final Handler MAIN = new Handler(Looper.getMainLooper());

	public static void addUser(String id, String name) {
		users.put(id, name);
	}

	public static void reset() {
		deviceUserId = null;
		users.clear();
		friendsWithApp.clear();
		invitableFriends.clear();
		sent.clear();
		AccessToken.setCurrentAccessToken(null);
	}

	/** The user a token was issued to, or null: how Facebook's servers check a token. */
	public static String userOfToken(String token) {
		return issuedTokens.get(token);
	}

	public static void tokenIssued(AccessToken token) {
		issuedTokens.put(token.getToken(), token.getUserId());
		AccessToken.setCurrentAccessToken(token);
	}

	public static void post(Runnable r) {
		MAIN.post(r);
	}

	/** A dialog completes: with the signed-in user it sends the content, else it reports the error. */
	public static <R> void complete(final FacebookCallback<R> callback, final Object content, final R result) {
		post(new Runnable() {
			@Override
			public void run() {
				if (callback == null) {
					return;
				}
				if (AccessToken.getCurrentAccessToken() == null) {
					callback.onError(new FacebookException("not signed in to Facebook"));
				} else {
					sent.add(content);
					callback.onSuccess(result);
				}
			}
		});
	}
}
