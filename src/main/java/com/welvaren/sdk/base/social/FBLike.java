/*
 * Shows a Facebook Like dialog for a given object id, and signs the user in first when there is no
 * Facebook access token. like checks the current token. Without one, it registers a login callback
 * on the caller's CallbackManager and starts a read-permission login, and a successful login
 * continues into showLikeDialog. With a token, it calls showLikeDialog directly. Login cancel,
 * login error, dialog results and exceptions thrown while starting are passed to the optional
 * WelvarenSocialCallback.
 */
package com.welvaren.sdk.base.social;

import android.app.Activity;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.share.internal.LikeContent;
import com.facebook.share.internal.LikeDialog;
import com.welvaren.social.WelvarenSocialCallback;

import java.util.Arrays;

/**
 * FBLike Center
 *
 */
public class FBLike {

	private static FBLike mFBLike = null;
	public Activity activity = null;

	/**
	 * Lazily creates the single shared instance; the second null check inside the class lock means
	 * two threads racing past the first check still create only one.
	 */
	public static FBLike getInstance() {
		if (mFBLike == null) {
			synchronized (FBLike.class) {
				if (mFBLike == null) {
					mFBLike = new FBLike();
				}
			}
		}
		return mFBLike;
	}

	public void like(final Activity activity, final String objectId ,final CallbackManager callbackManager, final WelvarenSocialCallback callback) {
		try {
			AccessToken accessToken = AccessToken.getCurrentAccessToken();
			if(accessToken==null)
			{
				// These callbacks fire only after the caller forwards the login activity result to
				// callbackManager; onSuccess resumes with the same arguments.
				LoginManager.getInstance().registerCallback(callbackManager,
						new FacebookCallback< LoginResult > () {
							@Override
							public void onSuccess(LoginResult loginResult) {
								showLikeDialog(activity, objectId , callbackManager, callback);
							}

							@Override
							public void onCancel() {
								if (callback != null) {
									callback.onFail("user cancel");
								}
							}

							@Override
							public void onError(FacebookException e) {
								if (callback != null) {
									callback.onFail(e.toString());
								}
							}
						});
				LoginManager.getInstance().logInWithReadPermissions(activity, Arrays.asList("public_profile"));
			}
			else
			{
				showLikeDialog(activity, objectId , callbackManager, callback);
			}
		} catch (Exception e) {
			if (callback != null) {
				callback.onFail(e.toString());
			}
		}
	}

	public void showLikeDialog(final Activity activity, final String objectId ,final CallbackManager callbackManager, final WelvarenSocialCallback callback) {
		// With still no token this returns without calling callback at all.
		if (AccessToken.getCurrentAccessToken() != null) {
		LikeContent content = new LikeContent.Builder()
				.setObjectId(objectId)
				.build();

		LikeDialog dialog = new LikeDialog(activity);
		// Like results also arrive through callbackManager and map to onSuccess, or onFail with
		// "user cancel" or the exception text.
		dialog.registerCallback(callbackManager, new FacebookCallback<LikeDialog.Result>() {

			@Override
			public void onSuccess(LikeDialog.Result result) {
				if (callback != null) {
					callback.onSuccess();
				}
				
			}

			@Override
			public void onCancel() {
				if (callback != null) {
					callback.onFail("user cancel");
				}
			}

			@Override
			public void onError(FacebookException e) {
				if (callback != null) {
					callback.onFail(e.toString());
				}
			}

		});
		
		dialog.show(content);
		}
	}

}
