package com.welvaren.sdk.base.push;

import android.content.Context;

import java.util.TimerTask;

/** Decides, a moment later, whether the given package's service should run. */
class CheckStartTask extends TimerTask {
	final VersionCheckReceiver receiver;
	final Context context;
	final String pkgName;

	CheckStartTask(VersionCheckReceiver receiver, Context context, String pkgName) {
		this.receiver = receiver;
		this.context = context;
		this.pkgName = pkgName;
	}

	@Override
	public void run() {
		// Runs on the Timer thread, not the main thread.
		receiver.checkStart(context, pkgName);
	}
}
