package com.welvaren.datalog;

/** Told when the advertising id has been looked up, found or not. */
public interface InitCallback {

	/**
	 * Called on the thread that ran the lookup, whether the lookup succeeded or failed.
	 */
	void onComplete();
}
