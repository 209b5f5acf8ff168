package com.welvaren.sdk.base.login;

import com.welvaren.xutils.exception.HttpException;
import com.welvaren.xutils.http.ResponseInfo;

/** Answer of the request that removes an account's binding. */
class RemoveBindCallback extends LoginRequestCallback {
	final LoginManager manager;

	RemoveBindCallback(LoginManager manager) {
		this.manager = manager;
	}

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {
		// The reply is only logged. On success or failure the loading view is hidden and nothing
		// else changes.
		log("remove_bind", responseInfo);
		manager.hideLoadingView();
	}

	@Override
	public void onFailure(HttpException error, String msg) {
		log("remove_bind", error, msg);
		manager.hideLoadingView();
	}
}
