package com.welvaren.xutils.d;

/** Part of the stand-in for the bundled HTTP library: the response cache's default expiry, which this client (no cache) does not use. */
public class a_2 {

	public static void a(long defaultExpiryMs) {
	}
}
