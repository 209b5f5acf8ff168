package com.welvaren.net;

/**
 * A network or data error with its code, such as 1000001 for a failed connection.
 */
public class WelvarenException extends Exception {

	/**
	 * Either NETWORK_ERROR or, from openUrl, the HTTP status of a reply other than 200, e.g. 404.
	 */
	private final int code;

	public WelvarenException(String message, int code) {
		super(message);
		this.code = code;
	}

	public int getCode() {
		return code;
	}
}
