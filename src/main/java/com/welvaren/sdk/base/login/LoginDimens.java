package com.welvaren.sdk.base.login;

/** Sizes and colours shared by the SDK's screens. */
public class LoginDimens {
	/** Height of a screen's title bar, in dp. */
	public static int titleHeight = 48;
	/** Colour of the border around input boxes. */
	public static int strokeColor = 0xFFB0B6C6;
}
