package com.welvaren.sdk.base.push;

import android.app.Service;
import android.content.Context;
import android.content.SharedPreferences;

import com.welvaren.sdk.WelvarenSDK;

/**
 * The SDK version of each app that carries the SDK, kept in the app's preferences so the apps
 * can elect which one runs the push service: the version installed ("0" until the app's receiver
 * first ran) and the version whose service is in use.
 */
public class AppBootstrap {
	private static final String PREFS = "welvaren_sdk_boot";

	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
	}

	/**
	 * Records this app's SDK version. commit writes before returning, so a later read sees it at
	 * once.
	 */
	public static void initialize(Context context) {
		prefs(context).edit().putString("version", WelvarenSDK.SDK_VERSION).commit();
	}

	public static String getVersion(Context context) {
		// "0" means initialize has not run in this app.
		return prefs(context).getString("version", "0");
	}

	public static String getInUseVersion(Context context) {
		return prefs(context).getString("in_use_version", "0");
	}

	/** This app's service was chosen to run. */
	public static void markStarted(Context context) {
		prefs(context).edit().putString("in_use_version", WelvarenSDK.SDK_VERSION).commit();
	}

	/**
	 * Creating the service marks this app's version as the one in use.
	 */
	public static void onServiceCreated(Service service) {
		markStarted(service);
	}
}
