package com.welvaren.datalog;

import com.welvaren.net.WelvarenParameters;

/** Reports the activation of a downloaded install. */
class DownloadActiveTask extends EventTask {

	/**
	 * Sends only the common event data. The URL decides which event it is.
	 */
	DownloadActiveTask(WelvarenDataLog log, WelvarenParameters params, String url) {
		super(log, params, url);
	}
}
