package com.welvaren.net;

/**
 * Generic result callback: code 0 is success, 1 failure, 2 cancelled by the user.
 */
public interface SsjjHaiWaiListener {

	/**
	 * The callers in Welvaren always pass a params object, empty when there is no result.
	 */
	void onCallback(int code, String msg, SsjjHaiWaiParams data);
}
