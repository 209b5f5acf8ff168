package com.welvaren.sdk.base.login;

import com.welvaren.sdk.StringResources;
import com.welvaren.sdk.base.data.UserInfo;

import org.json.JSONException;
import org.json.JSONObject;
import com.welvaren.xutils.exception.HttpException;
import com.welvaren.xutils.http.ResponseInfo;

/**
 * Answer of an auto-login with a saved account. It is dropped when the user left the auto-login
 * page meanwhile.
 */
class AutoLoginCallback extends LoginRequestCallback {
	final LoginManager manager;
	final boolean isUsingAccountList;
	final UserInfo account;

	AutoLoginCallback(LoginManager manager, boolean isUsingAccountList, UserInfo account) {
		this.manager = manager;
		this.isUsingAccountList = isUsingAccountList;
		this.account = account;
	}

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {
		log("auto", responseInfo);
		// An answer that arrives after an error is already shown on the account list is dropped;
		// the loading view is not even hidden.
		if (isUsingAccountList && manager.isErrorShown) {
			return;
		}
		manager.hideLoadingView();
		try {
			JSONObject reply = reply(responseInfo);
			if (reply.getInt("code") == 0) {
				// content is itself a JSON string, so it is parsed a second time.
				manager.handleLoginResult(2, new JSONObject(reply.getString("content")), null);
			} else {
				manager.handleLoginError(account, isUsingAccountList, reply.getString("content"));
			}
		} catch (JSONException e) {
			manager.handleLoginError(account, isUsingAccountList, StringResources.get("獲取數據錯誤，請檢查網絡！"));
		}
	}

	@Override
	public void onFailure(HttpException error, String msg) {
		log("auto", error, msg);
		if (isUsingAccountList && manager.isErrorShown) {
			return;
		}
		manager.hideLoadingView();
		manager.handleLoginError(account, isUsingAccountList, StringResources.get("網絡錯誤"));
	}
}
