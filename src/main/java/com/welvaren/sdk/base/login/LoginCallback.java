package com.welvaren.sdk.base.login;

import com.welvaren.sdk.StringResources;
import com.welvaren.sdk.base.data.UserInfo;

import org.json.JSONException;
import org.json.JSONObject;
import com.welvaren.xutils.exception.HttpException;
import com.welvaren.xutils.http.ResponseInfo;

/**
 * Answer of a login, register or social-login request: the account on success, the password hint
 * on a wrong password, otherwise the error.
 */
class LoginCallback extends LoginRequestCallback {
	/** The server's code for a wrong password. */
	static final int CODE_WRONG_PASSWORD = 2;

	final LoginManager manager;
	final LoginRequest request;

	LoginCallback(LoginManager manager, LoginRequest request) {
		this.manager = manager;
		this.request = request;
	}

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {
		log("login", responseInfo);
		// The overlay is hidden before parsing, so every outcome ends the loading state, even an
		// unreadable reply.
		manager.hideLoadingView();
		try {
			JSONObject reply = reply(responseInfo);
			int code = reply.getInt("code");
			// content is read before branching, so a reply without it takes the parse-error path
			// even with code 0.
			String content = reply.getString("content");
			if (code == 0) {
				// On success, content is itself a JSON string holding the account.
				manager.handleLoginResult(request.type, new JSONObject(content), null);
			} else if (code == CODE_WRONG_PASSWORD) {
				manager.showPasswordHint(content);
			} else {
				fail(content);
			}
		} catch (JSONException e) {
			fail(StringResources.get("獲取數據錯誤，請檢查網絡！"));
		}
	}

	@Override
	public void onFailure(HttpException error, String msg) {
		log("login", error, msg);
		manager.hideLoadingView();
		fail(StringResources.get("網絡錯誤"));
	}

	/** A refused bind of the bind flow ends that flow; any other refusal shows the login again. */
	private void fail(String message) {
		// Flow type 3 is set by loginWithSms and welcomeBack. A failed type 7 request there ends
		// the flow instead of showing the login form.
		if (request.type == 7 && manager.loginFlowType == 3) {
			manager.endBind(message);
		} else {
			manager.handleLoginError(new UserInfo(), true, message);
		}
	}
}
