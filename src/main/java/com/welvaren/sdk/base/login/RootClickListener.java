package com.welvaren.sdk.base.login;

import android.view.View;

/** A tap on the background closes the keyboard; five quick taps show the device information. */
class RootClickListener extends ViewClickListener {
	private int taps;
	private long firstTap;

	RootClickListener(LoginManager manager) {
		super(manager);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		long now = System.currentTimeMillis();
		// A run restarts when more than 3000 ms have passed since its first tap, so the five taps
		// must fall within three seconds.
		if (now - firstTap > 3000) {
			firstTap = now;
			taps = 0;
		}
		if (++taps == 5) {
			taps = 0;
			manager.logDeviceInfo();
		}
	}
}
