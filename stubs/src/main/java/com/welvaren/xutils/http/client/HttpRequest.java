package com.welvaren.xutils.http.client;

/** Part of the stand-in for the bundled HTTP library (com.welvaren.xutils). */
public class HttpRequest {

	/** The request methods under the name HttpRequest.HttpMethod. */
	public static final class HttpMethod {
		public static final com.welvaren.xutils.http.client.HttpMethod GET = com.welvaren.xutils.http.client.HttpMethod.GET;
	}
}
