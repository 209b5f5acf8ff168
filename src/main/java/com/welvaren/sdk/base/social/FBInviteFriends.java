/*
 * Opens Facebook's game request dialog to send a message to a chosen list of recipient ids,
 * logging in first when there is no access token. init stores the activity, recipients, message,
 * CallbackManager and WelvarenSocialCallback on the shared instance and sends a starting log.
 * inviteFriends then uses those fields, and the dialog's outcome goes to the callback and to
 * FBLog.
 */
package com.welvaren.sdk.base.social;

import android.app.Activity;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.share.model.GameRequestContent;
import com.facebook.share.widget.GameRequestDialog;
import com.welvaren.social.WelvarenSocialCallback;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FBInviteFriends {
	private static FBInviteFriends mFBInviteFriends = null;
	public Activity activity;
	public CallbackManager callbackManager;
	private AccessToken accesstoken;
	/**
	 * Recipient ids set by init. If the list is null or empty, inviteFriends does nothing and no
	 * callback fires.
	 */
	public List idsToInvite = new ArrayList();
	public WelvarenSocialCallback callback;
	public GameRequestDialog dialog;
	public String message;

	public static FBInviteFriends getInstance() {
		if (mFBInviteFriends == null) {
			synchronized (FBInviteFriends.class) {
				if (mFBInviteFriends == null) {
					mFBInviteFriends = new FBInviteFriends();
				}
			}
		}
		return mFBInviteFriends;
	}

	public void init(Activity act, List<String> idsToInvite, String message, CallbackManager callbackManager, WelvarenSocialCallback callback) {
		this.activity = act;
		this.idsToInvite = idsToInvite;
		this.callback = callback;
		this.callbackManager = callbackManager;
		this.message = message;
		// Ends with "0", "0". The outcome logs below pass the recipient count and "1" on success,
		// and "0", "2" on cancel or error.
		FBLog.getInstance().sendSocialLog(activity, "social_share", "1", "1", "1", "0", "0");
	}

	public void inviteFriends() {
		if (AccessToken.getCurrentAccessToken() == null) {
			// After login the dialog opens only if there are recipients; a cancelled or failed
			// login is silent.
			LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {

				@Override
				public void onSuccess(LoginResult loginResult) {
					if (idsToInvite != null && idsToInvite.size() > 0) {
						showDialogWithoutNotificationBar(idsToInvite, message);
					}
				}

				@Override
				public void onCancel() {
				}

				@Override
				public void onError(FacebookException error) {
				}
			});
			LoginManager.getInstance().logInWithReadPermissions(activity, Arrays.asList("public_profile", "user_friends"));
		} else {
			if (idsToInvite != null && idsToInvite.size() > 0) {
				showDialogWithoutNotificationBar(idsToInvite, message);
			}
		}
	}

	/**
	 * Needs a current token, plus the activity and callbackManager from init. Without a token it
	 * returns without any callback. Each call builds and registers a new dialog, which replaces
	 * the dialog field.
	 */
	public void showDialogWithoutNotificationBar(final List idsToInvite, String message) {
		accesstoken = AccessToken.getCurrentAccessToken();
		if (accesstoken != null) {
			GameRequestContent content = new GameRequestContent.Builder().setRecipients(idsToInvite).setMessage(message).build();
			dialog = new GameRequestDialog(activity);
			dialog.registerCallback(callbackManager, new FacebookCallback<GameRequestDialog.Result>() {
				@Override
				public void onSuccess(GameRequestDialog.Result result) {
					if (callback != null) {
						callback.onSuccess();
					}
					// Logs how many recipients were asked for, taken from the list passed in and
					// not from the dialog result.
					FBLog.getInstance().sendSocialLog(activity, "social_share", "1", "1", "1", idsToInvite.size() + "", "1");
				}

				@Override
				public void onCancel() {
					if (callback != null) {
						callback.onFail("用户取消");
					}
					FBLog.getInstance().sendSocialLog(activity, "social_share", "1", "1", "1", "0", "2");
				}

				@Override
				public void onError(FacebookException error) {
					if (callback != null) {
						callback.onFail(error.toString());
					}
					FBLog.getInstance().sendSocialLog(activity, "social_share", "1", "1", "1", "0", "2");
				}
			});
			dialog.show(content);
		}
	}
}
