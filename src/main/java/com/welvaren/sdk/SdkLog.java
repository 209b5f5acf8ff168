package com.welvaren.sdk;

/**
 * Traces the steps of one flow under its tag.
 */
public class SdkLog {

	/**
	 * Logs the fixed message "begin" under the flow's own tag.
	 */
	public static void begin(String tag) {
		Logger.log(tag, "begin");
	}

	public static void log(String tag, String msg) {
		Logger.log(tag, msg);
	}
}
