package com.welvaren.sdk;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The top-up log kept on the device, which the log viewer shows, copies and clears.
 */
public class LogStore {
	private static final String PREFS = "sdk_log";
	private static final String KEY = "log";

	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
	}

	/**
	 * Synchronized so two appends cannot both read the same old log and drop a line; every line
	 * ends with a newline.
	 */
	public static synchronized void append(Context context, String line) {
		String log = getLog(context);
		prefs(context).edit().putString(KEY, log + line + "\n").commit();
	}

	public static String getLog(Context context) {
		// Empty until the first append, and again after clearLog.
		return prefs(context).getString(KEY, "");
	}

	public static void clearLog(Context context) {
		prefs(context).edit().remove(KEY).commit();
	}
}
