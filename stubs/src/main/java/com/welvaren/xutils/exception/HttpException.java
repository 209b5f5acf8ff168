package com.welvaren.xutils.exception;

/**
 * Part of the stand-in for the bundled HTTP library (com.welvaren.xutils): a failed request.
 */
public class HttpException extends Exception {

	/**
	 * xUtils's HttpException also carries an exception code, the HTTP status; this stub keeps only
	 * the message.
	 */
	public HttpException(String message) {
		super(message);
	}
}
