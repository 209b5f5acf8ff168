package com.welvaren.datalog;

import com.welvaren.net.WelvarenParameters;

import org.json.JSONException;
import org.json.JSONObject;

/** Reports that a player entered the game under a nickname. */
class UserLoginTask extends EventTask {
	final String nickname;

	UserLoginTask(WelvarenDataLog log, String nickname, WelvarenParameters params, String url) {
		super(log, params, url);
		this.nickname = nickname;
	}

	@Override
	void putEventData(JSONObject data) throws JSONException {
		// Added after the common fields, so it is part of the signed data.
		data.put("nickname", nickname);
	}
}
