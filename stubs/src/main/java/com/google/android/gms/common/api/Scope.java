package com.google.android.gms.common.api;

/** Part of the Google Play services stand-in (see GoogleApiClient): an OAuth scope. */
public final class Scope {
	private final String uri;

	public Scope(String uri) {
		this.uri = uri;
	}

	@Override
	public String toString() {
		return uri;
	}
}
