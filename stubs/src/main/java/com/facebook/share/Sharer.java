package com.facebook.share;

/** Part of the Facebook SDK stand-in (see com.facebook.FacebookStandIn). */
public interface Sharer {

	class Result {
	}
}
