package com.alvetor.sdk;

public final class BuildConfig {
	public final static boolean DEBUG = true;
}
