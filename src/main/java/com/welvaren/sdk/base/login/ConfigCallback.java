package com.welvaren.sdk.base.login;

import com.welvaren.xutils.exception.HttpException;
import com.welvaren.xutils.http.ResponseInfo;

/** Answer of the config request after login: the SDK is set up once it arrives. */
class ConfigCallback extends LoginRequestCallback {
	final LoginManager manager;

	ConfigCallback(LoginManager manager) {
		this.manager = manager;
	}

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {
		log("config", responseInfo);
		try {
			// Setup counts as done only for code 0. Any other code, or any exception while reading
			// the reply, leaves isSetupDone false.
			LoginManager.isSetupDone = reply(responseInfo).getInt("code") == 0;
		} catch (Exception e) {
			LoginManager.isSetupDone = false;
		}
	}

	@Override
	public void onFailure(HttpException error, String msg) {
		log("config", error, msg);
		LoginManager.isSetupDone = false;
	}
}
