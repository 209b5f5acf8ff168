package com.welvaren.sdk.base.push;

import android.app.Service;

/** Records that this app's push service runs, so other apps with the SDK leave it running. */
public class ServiceLauncher {

	public static void start(Service service) {
		// Only calls markStarted. No service is started here.
		AppBootstrap.markStarted(service);
	}
}
