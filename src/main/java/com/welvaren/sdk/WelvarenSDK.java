package com.welvaren.sdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginResult;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.welvaren.net.SsjjHaiWaiListener;
import com.welvaren.net.SsjjHaiWaiParams;
import com.welvaren.net.WelvarenPluginListener;
import com.welvaren.sdk.base.login.LoginManager;
import com.welvaren.sdk.base.social.FBLogin;
import com.welvaren.sdk.base.util.DialogUtils;

import java.util.Arrays;

/**
 * The SDK's globals, set by Welvaren.init, and the sign-in services it drives.
 */
public class WelvarenSDK {
	public static final String SDK_VERSION = "3.4.1.18";
	public static final String TAG_LOGIN = "login";

	public static String mClientId = "";
	public static String mClientKey = "";
	public static String mRegion = "";
	/** Set while a guest login is asking for the phone permission. */
	public static boolean TempLogin = false;
	/** Set when a VK sign-in is for a social feature rather than for an account login. */
	public static boolean mVKLoginForSocial = false;

	private static WelvarenSDK instance;
	/** The game's Facebook callback manager, shared by every Facebook sign-in and dialog. */
	public CallbackManager callbackManager;
	private GoogleApiClient googleClient;
	private WelvarenPluginListener pluginListener;
	private boolean userReady;

	/**
	 * Created lazily and synchronized, so concurrent first calls share one instance.
	 */
	public static synchronized WelvarenSDK getInstance() {
		if (instance == null) {
			instance = new WelvarenSDK();
		}
		return instance;
	}

	/**
	 * Code 0 when the permission is granted. Otherwise the rationale is shown: "settings" opens
	 * the app's settings page and remembers that in the OPEN_SETTING preference (the flow can
	 * resume on return), "cancel" clears it; both answer code 1.
	 */
	public void checkPermissions(final Context context, final String permission, String rationale,
			final SsjjHaiWaiListener listener) {
		// When granted, the listener hears code 0 at once and no dialog appears.
		if (context.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED) {
			listener.onCallback(0, "", new SsjjHaiWaiParams());
			return;
		}
		// Not cancelable, so the user must pick a button and the listener always hears back.
		new AlertDialog.Builder(context).setMessage(rationale).setCancelable(false)
				.setPositiveButton(StringResources.get("設置"), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// The preference file is named after the permission, so each permission
						// keeps its own OPEN_SETTING flag.
						context.getSharedPreferences(permission, 0).edit().putBoolean("OPEN_SETTING", true).commit();
						context.startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
								Uri.parse("package:" + context.getPackageName())));
						// Code 1 even though settings opened; the caller has to check the
						// permission again on return.
						listener.onCallback(1, permission, new SsjjHaiWaiParams());
					}
				})
				.setNegativeButton(StringResources.get("取消"), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						context.getSharedPreferences(permission, 0).edit().putBoolean("OPEN_SETTING", false).commit();
						listener.onCallback(1, permission, new SsjjHaiWaiParams());
					}
				}).show();
	}

	/** Facebook sign-in; its token logs in with the given login type (7 binds the guest account). */
	public void facebookSignIn(final Activity activity, final int type) {
		// Created only on the first sign-in and reused by every later one.
		if (callbackManager == null) {
			callbackManager = CallbackManager.Factory.create();
		}
		com.facebook.login.LoginManager fb = com.facebook.login.LoginManager.getInstance();
		// Each sign-in registers a callback that carries its own login type.
		fb.registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
			@Override
			public void onSuccess(LoginResult result) {
				LoginManager.getInstance().loginWithFacebook(type, result.getAccessToken().getToken());
				// The business token is requested only after the login call is made.
				FBLogin.getInstance().requestAndSendBusinessTokenSend(activity);
			}

			@Override
			public void onCancel() {
				signInEnded(type);
			}

			@Override
			public void onError(FacebookException error) {
				DialogUtils.showToast(activity, StringResources.get("Facebook登入失敗"));
				signInEnded(type);
			}
		});
		// Asks for public_profile and user_friends; the result arrives through callbackManager.
		fb.logInWithReadPermissions(activity, Arrays.asList("public_profile", "user_friends"));
	}

	/** Outside dialog mode the login choice closed for a Facebook login (type 11): it shows again. */
	private static void signInEnded(int type) {
		// Only type 11 outside dialog mode reopens the login choice; other types end without
		// showing anything.
		if (type == 11 && !LoginManager.useDialogMode) {
			LoginManager.getInstance().showLoginDialog();
		}
	}

	public void facebookLogout() {
		com.facebook.login.LoginManager.getInstance().logOut();
	}

	/** Google sign-in; its id token logs in with LoginManager.googleRequestCode as the login type. */
	public void googleSignInAccount(final Activity activity) {
		// The id token is requested for mClientId, so init must have set it first.
		GoogleSignInOptions options = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
				.requestIdToken(mClientId).requestEmail().build();
		googleClient = new GoogleApiClient.Builder(activity).addApi(Auth.GOOGLE_SIGN_IN_API, options).build();
		googleClient.connect();
		// Silent only: no account picker is shown, and a failure just shows a toast.
		Auth.GoogleSignInApi.silentSignIn(googleClient).setResultCallback(new ResultCallback<GoogleSignInResult>() {
			@Override
			public void onResult(GoogleSignInResult result) {
				if (result.isSuccess()) {
					LoginManager.getInstance().loginWithGoogle(LoginManager.googleRequestCode,
							result.getSignInAccount().getIdToken());
				} else {
					DialogUtils.showToast(activity, StringResources.get("Google登入失敗"));
				}
			}
		});
	}

	public void googleSignOut(Activity activity) {
		// Does nothing if googleSignInAccount was never called.
		if (googleClient != null) {
			Auth.GoogleSignInApi.signOut(googleClient);
		}
	}

	/** Tells the assistant that an account is signed in: its waiting listener hears onSuccess. */
	public void updateUserInfoToAssistant() {
		// Set before notifying, so a listener set later is answered at once.
		userReady = true;
		if (pluginListener != null) {
			WelvarenPluginListener listener = pluginListener;
			// Cleared before the call, so later updates do not answer the same listener again.
			pluginListener = null;
			listener.onSuccess();
		}
	}

	/**
	 * The assistant's listener hears onSuccess once: now if an account is signed in, else after the
	 * next login.
	 */
	public void setPluginListener(WelvarenPluginListener listener) {
		pluginListener = listener;
		// userReady is never reset in this class, so after the first login every new listener is
		// answered at once.
		if (userReady) {
			updateUserInfoToAssistant();
		}
	}
}
