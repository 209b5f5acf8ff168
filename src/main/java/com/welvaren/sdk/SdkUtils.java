package com.welvaren.sdk;

import android.util.Log;

public class SdkUtils {

	public static void reportError(Throwable e) {
		// The stack trace goes only to the debug log and is lost while Logger is off.
		Logger.log("sdk", Log.getStackTraceString(e));
	}

	public static void handleException(Exception e) {
		reportError(e);
	}
}
