package com.welvaren.sdk.base;

import java.util.TimerTask;

/** Stops the service when its delay is over. */
class StopServiceTask extends TimerTask {
	final SdkHandleService service;

	StopServiceTask(SdkHandleService service) {
		this.service = service;
	}

	@Override
	public void run() {
		// Runs on the Timer's thread, not on the main thread.
		service.stopSelf();
	}
}
