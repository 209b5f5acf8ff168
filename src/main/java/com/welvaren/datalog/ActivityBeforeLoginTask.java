package com.welvaren.datalog;

import com.welvaren.net.WelvarenParameters;

/** Reports that the game was opened, before the login. */
class ActivityBeforeLoginTask extends EventTask {

	/**
	 * Sends only the common event data. The URL decides which event it is.
	 */
	ActivityBeforeLoginTask(WelvarenDataLog log, WelvarenParameters params, String url) {
		super(log, params, url);
	}
}
