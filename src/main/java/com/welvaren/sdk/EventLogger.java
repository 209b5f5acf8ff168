package com.welvaren.sdk;

import android.content.Context;

/**
 * Records the user-interface events of the login flow in the debug log.
 */
public class EventLogger {

	/**
	 * Writes nothing while Logger is off; the three parts are joined by single spaces.
	 */
	public static void logEvent(Context context, String eventId, String eventName, String extra) {
		Logger.log("event", eventId + " " + eventName + " " + extra);
	}
}
