/*
 * Writes info messages to the Android log only when the enabled flag, copied once at class load
 * from com.welvaren.sdk.Logger, is true.
 */
package com.welvaren.sdk.base.util;

import android.util.Log;

public class Logger {

	private static boolean enabled = false;

	static {
		enabled = com.welvaren.sdk.Logger.enabled;
	}

	public static void info(String tag ,String msg){
		if (enabled) {
			Log.i(""+tag, ""+msg);
		}
	}
	
	private static boolean verbose = com.welvaren.sdk.Logger.verbose;
}
