package com.welvaren.sdk.base.util;

public class StringUtil {

	/** True for null and for "". */
	public static boolean isEmpty(String s) {
		return s == null || s.length() == 0;
	}

	/**
	 * False for null and "". True for any other string, including one of only spaces.
	 */
	public static boolean isNotEmpty(String s) {
		return !isEmpty(s);
	}
}
