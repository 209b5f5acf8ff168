package com.welvaren.xutils.http;

/**
 * Part of the stand-in for the bundled HTTP library (com.welvaren.xutils): the answer of a
 * request, its body in result.
 */
public class ResponseInfo<T> {
	/**
	 * xUtils's ResponseInfo also carries the status code and headers; this stub carries only
	 * result.
	 */
	public final T result;

	public ResponseInfo(T result) {
		this.result = result;
	}
}
