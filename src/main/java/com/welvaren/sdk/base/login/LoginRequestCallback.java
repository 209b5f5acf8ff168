package com.welvaren.sdk.base.login;

import com.welvaren.sdk.Logger;

import org.json.JSONException;
import org.json.JSONObject;
import com.welvaren.xutils.exception.HttpException;
import com.welvaren.xutils.http.ResponseInfo;
import com.welvaren.xutils.http.callback.RequestCallBack;

/**
 * Base of the SDK's HTTP callbacks: logs what came back. Replies come as {"code": 0, "content":
 * ...}; code 0 is success. No request is cancelled, so hasCancel is false.
 */
public class LoginRequestCallback extends RequestCallBack<String> {

	/**
	 * Callbacks check this before acting on a reply.
	 */
	public boolean hasCancel() {
		return false;
	}

	/**
	 * Empty here, so a subclass can call super without side effects.
	 */
	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {
	}

	@Override
	public void onFailure(HttpException error, String msg) {
	}

	/**
	 * The tag names the request in the log.
	 */
	public void log(String tag, HttpException error, String msg) {
		Logger.log(tag, "failure: " + error + " " + msg);
	}

	public void log(String tag, ResponseInfo<String> responseInfo) {
		Logger.log(tag, "success: " + responseInfo.result);
	}

	/** The reply's JSON; its code and content are read by the callbacks. */
	static JSONObject reply(ResponseInfo<String> responseInfo) throws JSONException {
		// Throws JSONException when the body is not a JSON object, so callers must catch it.
		return new JSONObject(responseInfo.result);
	}
}
