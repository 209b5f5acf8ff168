package com.welvaren.datalog;

import android.content.Context;

import com.welvaren.net.WelvarenParameters;

/**
 * Reports the campaign the install came from; looks the advertising id up first when it is not
 * known yet.
 */
class ActivityReceiveTask extends EventTask {
	final Context context;

	ActivityReceiveTask(WelvarenDataLog log, Context context, WelvarenParameters params, String url) {
		super(log, params, url);
		this.context = context;
	}

	@Override
	public void run() {
		// The lookup runs on this scheduler thread, so the report waits and carries the id when
		// one is found.
		if ("".equals(WelvarenDataLog.advertising_id)) {
			WelvarenDataLog.initParamsThread(context, null);
		}
		super.run();
	}
}
