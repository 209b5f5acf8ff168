package com.welvaren.sdk.base.util;

import com.welvaren.sdk.CommonUtil;

/**
 * Turns a URL into a file name for the download cache.
 */
public class UrlHasher {

	public static String hash(String url) {
		// Returns CommonUtil.hash of the URL, used as the file name.
		return CommonUtil.hash(url);
	}
}
