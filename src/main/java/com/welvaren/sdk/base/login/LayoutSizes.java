package com.welvaren.sdk.base.login;

/** Size of the login dialog in dp, by orientation. */
class LayoutSizes {
	/**
	 * These are dp values. DrawableLoader.dp converts them when the dialog is laid out.
	 */
	static final int landscapeWidth = 400;
	static final int landscapeHeight = 320;
	static final int portraitWidth = 320;
	static final int portraitHeight = 440;
}
