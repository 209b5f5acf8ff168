package com.welvaren.sdk;

/**
 * Marks where a flow starts, in the debug log.
 */
public class Tracker {

	public static void start(String tag) {
		// Logs "start" and the tag under the fixed tag "tracker".
		Logger.log("tracker", "start " + tag);
	}
}
