package com.welvaren.datalog;

import android.content.Context;

/**
 * Looks the advertising id up off the main thread, then starts the online reports.
 */
class UserOnlineThread extends Thread implements InitCallback {
	final WelvarenDataLog log;
	final Context context;
	final String onlineData, uid, extra, serverId;

	UserOnlineThread(WelvarenDataLog log, Context context, String onlineData, String uid, String extra,
			String serverId) {
		this.log = log;
		this.context = context;
		this.onlineData = onlineData;
		this.uid = uid;
		this.extra = extra;
		this.serverId = serverId;
	}

	@Override
	public void run() {
		// The blocking lookup runs here, off the caller's thread. onComplete then starts the
		// timers from this thread.
		WelvarenDataLog.initParamsThread(context, this);
	}

	@Override
	public void onComplete() {
		log.sendOnlineLog(onlineData, uid, extra, serverId);
	}
}
