package com.welvaren.sdk.base.login;

import com.welvaren.xutils.c.b;
import com.welvaren.xutils.d.i;

/** Answer of the request that removes an account's binding. */
class RemoveBindCallback extends LoginRequestCallback {
	final LoginManager manager;

	RemoveBindCallback(LoginManager manager) {
		this.manager = manager;
	}

	@Override
	public void onSuccess(i responseInfo) {
		log("remove_bind", responseInfo);
		manager.hideLoadingView();
	}

	@Override
	public void onFailure(b error, String msg) {
		log("remove_bind", error, msg);
		manager.hideLoadingView();
	}
}
