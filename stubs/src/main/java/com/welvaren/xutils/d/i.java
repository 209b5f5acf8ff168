package com.welvaren.xutils.d;

import com.welvaren.xutils.http.ResponseInfo;

/** Part of the stand-in for the bundled HTTP library: ResponseInfo of a text body under its short name. */
public class i extends ResponseInfo<String> {

	public i(String result) {
		super(result);
	}
}
