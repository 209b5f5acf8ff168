package com.welvaren.datalog;

import java.util.TimerTask;

/**
 * Ticks every second of the session and counts the seconds online that are not yet saved.
 */
class SessionTask extends TimerTask {
	/**
	 * Shared by all instances. Read and written only while holding the SessionTask class lock.
	 */
	static int unsavedSeconds = 0;

	final WelvarenDataLog log;

	SessionTask(WelvarenDataLog log) {
		this.log = log;
	}

	@Override
	public void run() {
		synchronized (SessionTask.class) {
			unsavedSeconds++;
		}
	}
}
