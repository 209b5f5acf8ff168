package com.google.android.gms.common;

import android.app.Activity;
import android.content.IntentSender;

/**
 * Part of the Google Play services stand-in (see GoogleApiClient): why a connection failed.
 * The stand-in's connections do not fail, so there is never a resolution to start.
 */
public class ConnectionResult {
	private final int errorCode;

	public ConnectionResult(int errorCode) {
		this.errorCode = errorCode;
	}

	public boolean hasResolution() {
		return false;
	}

	public void startResolutionForResult(Activity activity, int requestCode) throws IntentSender.SendIntentException {
		throw new IntentSender.SendIntentException("no resolution for error " + errorCode);
	}
}
