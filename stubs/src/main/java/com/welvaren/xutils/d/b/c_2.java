package com.welvaren.xutils.d.b;

import com.welvaren.xutils.http.client.HttpMethod;

/** Part of the stand-in for the bundled HTTP library: the request methods under their short name. */
public final class c_2 {
	public static final HttpMethod GET = HttpMethod.GET;
	public static final HttpMethod POST = HttpMethod.POST;
}
