package com.welvaren.sdk.base.push;

import java.util.TimerTask;

/** A heartbeat: asks the service's handler, on the main thread, to fetch the notices. */
class BeatTask extends TimerTask {
	final BeatService service;

	BeatTask(BeatService service) {
		this.service = service;
	}

	@Override
	public void run() {
		// Runs on the Timer thread. The message moves the fetch onto the handler's main looper.
		service.handler.sendEmptyMessage(0);
	}
}
