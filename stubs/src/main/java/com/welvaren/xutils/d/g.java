package com.welvaren.xutils.d;

import com.welvaren.xutils.http.RequestParams;

/** Part of the stand-in for the bundled HTTP library: RequestParams under its short name; c adds a body parameter. */
public class g extends RequestParams {

	public void c(String name, String value) {
		addBodyParameter(name, value);
	}
}
