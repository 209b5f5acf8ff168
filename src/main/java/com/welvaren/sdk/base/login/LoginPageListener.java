package com.welvaren.sdk.base.login;

import com.welvaren.net.WelvarenParameters;
import com.welvaren.sdk.ApiConfig;
import com.welvaren.sdk.StringResources;

import org.json.JSONObject;
import com.welvaren.xutils.HttpUtils;
import com.welvaren.xutils.exception.HttpException;
import com.welvaren.xutils.http.RequestParams;
import com.welvaren.xutils.http.ResponseInfo;
import com.welvaren.xutils.http.client.HttpRequest.HttpMethod;

/**
 * The forms' actions: check what was typed, then log in, register or ask for the password-reset
 * mail; the links open the other forms or a sign-in.
 */
class LoginPageListener implements PageListener {
	final LoginManager manager;

	LoginPageListener(LoginManager manager) {
		this.manager = manager;
	}

	@Override
	public void onSubmit(LoginPage page) {
		// The account is trimmed; the password is taken as typed, spaces included.
		String account = page.views.accountInput.getText().toString().trim();
		String password = page.views.passwordInput.getText().toString();
		// The notice and the reset form skip the password check, since neither has a password
		// field.
		if (page.viewType == LoginPage.TYPE_EMAIL_RESET) {
			manager.showLoginPage();
		} else if (page.viewType == LoginPage.TYPE_PWD_RESET) {
			requestPasswordReset(page, account);
		} else if (!manager.isValidPassword(password)) {
			page.showMessage(StringResources.get("密碼長度須為6-32位"));
		} else {
			LoginRequest request = new LoginRequest(manager);
			// Request types as listed in LoginRequest: register 4, SMS register 6, and any other
			// form an account login, 2.
			request.type = page.viewType == LoginPage.TYPE_REGISTER ? 4 : page.viewType == LoginPage.TYPE_SMS ? 6 : 2;
			request.userName = account;
			request.password = password;
			request.smsCode = page.views.codeInput.getText().toString().trim();
			// The loading view goes up before doLogin, so it covers the whole request.
			manager.showLoading(StringResources.get("登入中..."));
			manager.doLogin(request);
		}
	}

	@Override
	public void onSwitch(int target) {
		if (target == LoginPage.TYPE_REGISTER) {
			manager.showRegisterPage();
		} else if (target == LoginPage.TYPE_PWD_RESET) {
			manager.showPwdResetPage();
		} else if (target == LoginPage.TYPE_LOGIN) {
			manager.showLoginPage();
		} else if (target == LoginPage.ACTION_GUEST) {
			manager.showTempUserLogin();
		} else if (target == LoginPage.ACTION_ACCOUNT_LIST) {
			manager.showAccountList();
		} else {
			// Any other target, such as the social ACTION_* codes, goes to signOutByType with that
			// code.
			manager.signOutByType(target);
		}
	}

	/** The server mails a reset link to the account's address, which the notice then names. */
	private void requestPasswordReset(final LoginPage page, String account) {
		RequestParams params = new RequestParams();
		LoginManager.appInfo.fillRequestParams(params);
		params.addBodyParameter("_a", "findPwd");
		params.addBodyParameter("user_name", account);
		manager.showLoading(StringResources.get("發送中..."));
		// Every outcome hides the loading view: code 0, another code, an unreadable reply, or a
		// network failure.
		new HttpUtils().send(HttpMethod.POST, ApiConfig.apiUrl + "user/entry/find_password", params, new LoginRequestCallback() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				manager.hideLoadingView();
				try {
					JSONObject reply = reply(responseInfo);
					if (reply.getInt("code") == 0) {
						// Stored before the page switch so the notice page can show the address.
						LoginManager.lastEmail = reply.getString("content");
						manager.showEmailResetPage();
					} else {
						page.showMessage(reply.getString("content"));
					}
				} catch (Exception e) {
					// Reached when the body is not JSON or lacks code or content.
					page.showMessage(StringResources.get("獲取數據錯誤，請檢查網絡！"));
				}
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				manager.hideLoadingView();
				page.showMessage(StringResources.get("網絡錯誤"));
			}
		});
	}
}
