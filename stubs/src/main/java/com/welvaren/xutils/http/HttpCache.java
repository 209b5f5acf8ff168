package com.welvaren.xutils.http;

import com.welvaren.xutils.http.client.HttpRequest.HttpMethod;

/**
 * Part of the stand-in for the bundled HTTP library (com.welvaren.xutils): the response cache's
 * switches. This client keeps no cache, so they change nothing.
 */
public class HttpCache {

	public void setEnabled(HttpMethod method, boolean enabled) {
	}

	public static void setDefaultExpiryTime(long expiryMs) {
	}
}
