package com.facebook;

/** Part of the Facebook SDK stand-in (see FacebookStandIn). */
public enum HttpMethod {
	GET, POST
}
