package com.welvaren.net;

import com.welvaren.sdk.Logger;

public class DebugUtil {

	/**
	 * Passes straight through to the SDK Logger; the tag and message are not changed here.
	 */
	public static void debug(String tag, String msg) {
		Logger.debug(tag, msg);
	}
}
