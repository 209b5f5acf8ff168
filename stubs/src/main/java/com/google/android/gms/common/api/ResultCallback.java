package com.google.android.gms.common.api;

/** Part of the Google Play services stand-in (see GoogleApiClient). */
public interface ResultCallback<R> {

	void onResult(R result);
}
