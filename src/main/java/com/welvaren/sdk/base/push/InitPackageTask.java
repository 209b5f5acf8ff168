package com.welvaren.sdk.base.push;

import android.content.Context;

import com.welvaren.sdk.base.component.ActivityIntents;

import java.util.TimerTask;

/** Wakes the SDK receiver of another app that has not run yet, so it records its version. */
class InitPackageTask extends TimerTask {
	final VersionCheckReceiver receiver;
	final String pkgName;
	final Context context;

	InitPackageTask(VersionCheckReceiver receiver, String pkgName, Context context) {
		this.receiver = receiver;
		this.pkgName = pkgName;
		this.context = context;
	}

	@Override
	public void run() {
		// Runs on the Timer thread. The intent comes from ActivityIntents.versionCheck for
		// pkgName.
		context.sendBroadcast(ActivityIntents.versionCheck(context, pkgName));
	}
}
