package com.welvaren.sdk.base.push;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.welvaren.net.WelvarenParameters;

/** On each heartbeat, fetches the notices unless a fetch is still running. */
class BeatHandler extends Handler {
	final BeatService service;

	BeatHandler(BeatService service) {
		// The main looper keeps fetchTask reads and writes on one thread, and starts the AsyncTask
		// there.
		super(Looper.getMainLooper());
		this.service = service;
	}

	@Override
	public void handleMessage(Message msg) {
		// A fetch still running skips this beat. onNoticesFetched clears fetchTask.
		if (service.fetchTask != null) {
			return;
		}
		NoticeFetchTask task = new NoticeFetchTask();
		task.service = service;
		task.params = new WelvarenParameters();
		service.fetchTask = task;
		task.execute(new String[] { BeatService.joinReceiverPackages(service.getService()) });
	}
}
