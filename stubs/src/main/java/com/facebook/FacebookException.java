package com.facebook;

/** Part of the Facebook SDK stand-in (see FacebookStandIn). */
public class FacebookException extends RuntimeException {

	public FacebookException(String message) {
		super(message);
	}
}
