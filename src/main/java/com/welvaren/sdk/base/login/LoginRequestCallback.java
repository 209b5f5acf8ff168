package com.welvaren.sdk.base.login;

import com.welvaren.sdk.Logger;
import com.welvaren.xutils.c.b;
import com.welvaren.xutils.d.a.d;
import com.welvaren.xutils.d.i;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Base of the SDK's HTTP callbacks: logs what came back. Replies come as {"code": 0, "content":
 * ...}; code 0 is success. No request is cancelled, so hasCancel is false.
 */
public class LoginRequestCallback extends d {

	public boolean hasCancel() {
		return false;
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
