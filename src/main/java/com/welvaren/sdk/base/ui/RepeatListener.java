package com.welvaren.sdk.base.ui;

/** Called again and again while a LongClickButton is held. */
public interface RepeatListener {

	/**
	 * Runs on the main thread, once every 100 ms, while the button stays pressed.
	 */
	void onRepeat();
}
