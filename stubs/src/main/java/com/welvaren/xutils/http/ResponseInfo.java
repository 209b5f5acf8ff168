package com.welvaren.xutils.http;

/**
 * Part of the stand-in for the bundled HTTP library (com.welvaren.xutils): the answer of a
 * request. The body is readable as result and under its short name a.
 */
public class ResponseInfo<T> {
	public final T result;
	public final T a;

	public ResponseInfo(T result) {
		this.result = result;
		this.a = result;
	}
}
