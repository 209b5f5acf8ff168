package com.welvaren.sdk;

import android.content.Context;
import android.util.Log;

/**
 * The SDK's debug log; on in debug builds.
 */
public class Logger {
	/**
	 * Public and mutable, so callers can switch the debug log on or off at run time.
	 */
	public static boolean enabled = com.alvetor.sdk.BuildConfig.DEBUG;
	public static boolean verbose = false;

	public static void log(String tag, String msg) {
		if (enabled) {
			// Concatenating with "" turns a null tag or message into the text "null" instead of
			// passing null to Log.
			Log.i("" + tag, "" + msg);
		}
	}

	public static void debug(String tag, String msg) {
		if (enabled) {
			Log.d("" + tag, "" + msg);
		}
	}

	public static void logWithContext(Context context, String msg) {
		log(context.getPackageName(), msg);
	}
}
