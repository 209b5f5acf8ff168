package com.welvaren.sdk;

import android.content.Context;

/**
 * Records a step of the top-up flow: always in the debug log, and in the device's top-up log
 * (LogStore) when save is set.
 */
public class DialogUtils {

	/**
	 * Nothing is shown on screen; the line is tag, title and msg joined by single spaces, and save
	 * only decides whether LogStore keeps it.
	 */
	public static void show(Context context, String tag, String title, String msg, boolean save) {
		String line = tag + " " + title + " " + msg;
		Logger.log("pay", line);
		if (save) {
			LogStore.append(context, line);
		}
	}
}
