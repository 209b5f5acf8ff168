package com.welvaren.xutils;

import com.welvaren.xutils.http.RequestParams;
import com.welvaren.xutils.http.callback.RequestCallBack;
import com.welvaren.xutils.http.client.HttpMethod;

/**
 * Part of the stand-in for the bundled HTTP library: HttpUtils under its short name, with send
 * as a(...). The cache switches do nothing, as this client keeps no cache.
 */
public class b_2 extends HttpUtils {

	/** The response cache's switches (setEnabled per method as a(method, enabled)). */
	public static final Cache a = new Cache();

	public static class Cache {
		public void a(HttpMethod method, boolean enabled) {
		}
	}

	/** Cache expiry of the current request. */
	public void a(long expiryMs) {
	}

	public void a(HttpMethod method, String url, RequestParams params, RequestCallBack callback) {
		send(method, url, params, callback);
	}
}
