package com.vk.sdk;

import android.app.Activity;
import android.content.Intent;

import com.vk.sdk.api.VKError;

import com.welvaren.standin.ActivityResults;

/**
 * Part of the VK SDK stand-in (see VKStandIn). login stands for VK's sign-in screen: it signs the
 * device's account in at once and hands the activity its result under REQUEST_CODE, as the
 * screen would when it closes; onActivityResult then reports the token.
 */
public class VKSdk {
	/** The stand-in's own request code for its sign-in screen. */
	private static final int REQUEST_CODE = 7301;
	private static VKAccessToken token;

	public static VKAccessToken getAccessToken() {
		return token;
	}

	public static void logout() {
		token = null;
	}

	/**
	 * The scope is ignored here; VK grants a token only for the scopes asked.
	 */
	public static void login(final Activity activity, String... scope) {
		VKStandIn.post(new Runnable() {
			@Override
			public void run() {
				String userId = VKStandIn.deviceUserId;
				int result = Activity.RESULT_CANCELED;
				if (userId != null) {
					token = new VKAccessToken("vktoken_" + userId + "_" + System.nanoTime(), "secret_" + userId, userId);
					VKStandIn.issuedTokens.put(token.accessToken, userId);
					result = Activity.RESULT_OK;
				}
				ActivityResults.deliver(activity, REQUEST_CODE, result, new Intent());
			}
		});
	}

	/** True when the result is the sign-in's; the callback then hears the token or the error. */
	public static boolean onActivityResult(int requestCode, int resultCode, Intent data, VKCallback<VKAccessToken> callback) {
		if (requestCode != REQUEST_CODE) {
			return false;
		}
		if (resultCode == Activity.RESULT_OK && token != null) {
			callback.onResult(token);
		} else {
			callback.onError(new VKError("sign-in cancelled"));
		}
		return true;
	}
}
