package com.welvaren.xutils.http.client;

/** Part of the stand-in for the bundled HTTP library (com.welvaren.xutils). */
public class HttpRequest {

	/** The request methods. */
	public enum HttpMethod {
		/**
		 * xUtils also defines PUT, DELETE, HEAD and other methods; this stub has only GET and
		 * POST.
		 */
		GET, POST
	}
}
