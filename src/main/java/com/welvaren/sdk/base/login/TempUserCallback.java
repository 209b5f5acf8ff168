package com.welvaren.sdk.base.login;

import com.welvaren.sdk.base.data.UserInfo;

import org.json.JSONObject;

/** Result of a guest login. */
class TempUserCallback implements TempUserManager.OnTempUserLoginListener {
	final LoginManager manager;

	TempUserCallback(LoginManager manager) {
		this.manager = manager;
	}

	@Override
	public void onLoginSuccess(JSONObject json) {
		// Both outcomes hide the loading view before reporting.
		manager.hideLoadingView();
		manager.handleLoginResult(1, json, null);
	}

	@Override
	public void onLoginFail(String message, int code) {
		manager.hideLoadingView();
		// A failure passes a new, empty UserInfo, and the listener's code is not passed on.
		manager.handleLoginError(new UserInfo(), true, message);
	}
}
