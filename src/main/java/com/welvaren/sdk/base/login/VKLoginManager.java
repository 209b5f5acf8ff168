package com.welvaren.sdk.base.login;

import android.app.Activity;
import android.content.Intent;

import com.vk.sdk.VKAccessToken;
import com.vk.sdk.VKCallback;
import com.vk.sdk.VKSdk;
import com.vk.sdk.api.VKError;
import com.welvaren.sdk.StringResources;
import com.welvaren.sdk.WelvarenSDK;
import com.welvaren.sdk.base.social.VKInvite;
import com.welvaren.sdk.base.social.VKShare;
import com.welvaren.sdk.base.util.DialogUtils;

/**
 * VK sign-in. Its result logs the account in (with mode as the login type), or, when the sign-in
 * was for a social feature (WelvarenSDK.mVKLoginForSocial), resumes the feature its flag names.
 */
public class VKLoginManager {
	/**
	 * The login type passed to loginWithVk. It is public and mutable, so set it before the sign-in
	 * result arrives.
	 */
	public static int mode = 14;
	/**
	 * Each flag names a social feature to resume after sign-in. They are cleared together after an
	 * error or once resumed.
	 */
	public static boolean loginForInstalledFriends, loginForUninstalledFriends, loginForUserInfo,
			loginForGroupJoin, loginForShare;

	private static VKLoginManager instance;
	/** A sign-in for a social feature is under way; features asked for meanwhile wait for it. */
	private static boolean signingInForSocial;
	private Activity activity;

	public static synchronized VKLoginManager getInstance() {
		if (instance == null) {
			instance = new VKLoginManager();
		}
		return instance;
	}

	/**
	 * Unlike login, this has no guard, so every call starts a VK login with these four scopes.
	 */
	public void signIn(Activity activity) {
		this.activity = activity;
		VKSdk.login(activity, "friends", "groups", "wall", "photos");
	}

	/** A social feature's sign-in: one at a time, its result resumes every feature that waits. */
	public void login(Activity activity) {
		if (!signingInForSocial) {
			signingInForSocial = true;
			signIn(activity);
		}
	}

	/** True when the result was the VK sign-in's. */
	public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
		// The return value is VKSdk's, so a caller can pass on results that were not VK's.
		return VKSdk.onActivityResult(requestCode, resultCode, data, new VKCallback<VKAccessToken>() {
			@Override
			public void onResult(VKAccessToken token) {
				// The social flag wins, so a sign-in for a social feature never logs the account
				// in.
				if (WelvarenSDK.mVKLoginForSocial) {
					resumeSocial();
				} else {
					LoginManager.getInstance().loginWithVk(mode, token.accessToken, token.secret, token.userId);
				}
			}

			@Override
			public void onError(VKError error) {
				// An error clears every flag. Waiting features are dropped, and the next login
				// starts a fresh sign-in.
				clearFlags();
				DialogUtils.showToast(activity, StringResources.get("VK登入失敗"));
			}
		});
	}

	private void resumeSocial() {
		if (loginForInstalledFriends) {
			VKInvite.getInstance().getFriendsInstallAfterLogin();
		}
		if (loginForUninstalledFriends) {
			VKInvite.getInstance().getFriendsUnInstallAfterLogin();
		}
		if (loginForUserInfo) {
			VKInvite.getInstance().getVKUserInfoAfterLogin();
		}
		if (loginForGroupJoin) {
			VKInvite.getInstance().startJoin();
		}
		if (loginForShare) {
			VKShare.getInstance().startVKShare();
		}
		// Cleared only after every waiting feature has been started.
		clearFlags();
	}

	private static void clearFlags() {
		WelvarenSDK.mVKLoginForSocial = false;
		signingInForSocial = false;
		loginForInstalledFriends = loginForUninstalledFriends = loginForUserInfo = loginForGroupJoin = loginForShare = false;
	}
}
