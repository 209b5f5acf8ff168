package com.welvaren.datalog;

import com.welvaren.net.DebugUtil;

import java.util.TimerTask;

/**
 * Every few minutes, adds the seconds counted by the session to the unreported online time
 * ("onlineData"), which the online log sends and clears.
 */
class HeartbeatTask extends TimerTask {
	final WelvarenDataLog log;

	HeartbeatTask(WelvarenDataLog log) {
		this.log = log;
	}

	@Override
	public void run() {
		int seconds;
		// Reads and zeroes the count under the same lock SessionTask increments with, so no tick
		// is lost in between.
		synchronized (SessionTask.class) {
			seconds = SessionTask.unsavedSeconds;
			SessionTask.unsavedSeconds = 0;
		}
		String saved = log.prefs.getString("onlineData", "");
		// An empty value means nothing is unsent yet. For example, a saved "120" plus 300 ticks
		// stores "420".
		int total = (saved.length() == 0 ? 0 : Integer.parseInt(saved)) + seconds;
		log.prefs.edit().putString("onlineData", String.valueOf(total)).commit();
		DebugUtil.debug(log.tag, "heartbeat, online seconds: " + total);
	}
}
