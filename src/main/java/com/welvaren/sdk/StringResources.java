package com.welvaren.sdk;

/**
 * Texts shown to the user. The key is the text itself, so it is what is shown.
 */
public class StringResources {

	public static String get(String key) {
		// No lookup: the key text is returned unchanged.
		return key;
	}
}
