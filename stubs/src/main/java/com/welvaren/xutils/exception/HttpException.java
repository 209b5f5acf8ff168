package com.welvaren.xutils.exception;

/**
 * Part of the stand-in for the bundled HTTP library (com.welvaren.xutils): a failed request,
 * with the HTTP status (0 when no answer came).
 */
public class HttpException extends Exception {
	private final int exceptionCode;

	public HttpException(int exceptionCode, String message) {
		super(message);
		this.exceptionCode = exceptionCode;
	}

	public int getExceptionCode() {
		return exceptionCode;
	}
}
