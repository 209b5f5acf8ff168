package com.welvaren.sdk;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

import com.welvaren.net.SsjjHaiWaiListener;
import com.welvaren.net.SsjjHaiWaiParams;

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
		if (context.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED) {
			listener.onCallback(0, "", new SsjjHaiWaiParams());
			return;
		}
		new AlertDialog.Builder(context).setMessage(rationale).setCancelable(false)
				.setPositiveButton(StringResources.get("設置"), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						context.getSharedPreferences(permission, 0).edit().putBoolean("OPEN_SETTING", true).commit();
						context.startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
								Uri.parse("package:" + context.getPackageName())));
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
}
