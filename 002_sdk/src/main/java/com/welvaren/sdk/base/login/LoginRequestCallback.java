package com.welvaren.sdk.base.login;

import com.welvaren.sdk.Logger;
import com.welvaren.xutils.c.b;
import com.welvaren.xutils.d.a.d;
import com.welvaren.xutils.d.i;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Base of the SDK's HTTP callbacks: logs what came back, and lets a request be cancelled so its
 * late answer is ignored. Replies come as {"code": 0, "content": ...}; code 0 is success.
 */
public class LoginRequestCallback extends d {
	private volatile boolean cancelled;

	public void cancel() {
		cancelled = true;
	}

	public boolean hasCancel() {
		return cancelled;
	}

	@Override
	public void onSuccess(i responseInfo) {
	}

	@Override
	public void onFailure(b error, String msg) {
	}

	public void log(String tag, b error, String msg) {
		Logger.log(tag, "failure: " + error + " " + msg);
	}

	public void log(String tag, i responseInfo) {
		Logger.log(tag, "success: " + responseInfo.a);
	}

	/** The reply's JSON; its code and content are read by the callbacks. */
	static JSONObject reply(i responseInfo) throws JSONException {
		return new JSONObject((String) responseInfo.a);
	}
}
