package com.welvaren.social;

import org.json.JSONArray;

public interface WelvarenVKGetFriendsCallback {

	/**
	 * Receives the friends as a JSON array; on failure, onFail gets a message instead.
	 */
	void onGetFriendsSuccess(JSONArray friends);

	void onFail(String error);
}
