package com.welvaren.datalog;

import com.welvaren.net.WelvarenParameters;

/** Reports the activation of a small (partial) download. */
class DownloadActiveSmallTask extends EventTask {

	/**
	 * Sends only the common event data. The URL decides which event it is.
	 */
	DownloadActiveSmallTask(WelvarenDataLog log, WelvarenParameters params, String url) {
		super(log, params, url);
	}
}
