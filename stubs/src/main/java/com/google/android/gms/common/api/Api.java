package com.google.android.gms.common.api;

/** Part of the Google Play services stand-in (see GoogleApiClient): an API a client can use. */
public final class Api {
	private final String name;

	public Api(String name) {
		this.name = name;
	}

	@Override
	public String toString() {
		return name;
	}
}
