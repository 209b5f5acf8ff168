package com.welvaren.sdk.base.login;

import android.content.Context;

import com.welvaren.sdk.ApiConfig;
import com.welvaren.sdk.base.data.DeviceInfo;
import com.welvaren.xutils.HttpUtils;
import com.welvaren.xutils.http.RequestParams;
import com.welvaren.xutils.http.client.HttpRequest.HttpMethod;

/**
 * Sends the SDK's own event logs to the server, each under its kind, with the device and the
 * signed-in account.
 */
public class LoginHelper {
	public static final String EXIT_SUCCESS_LOG = "exit_success";
	public static final String LOAD_START_LOG = "load_start";
	public static final String LOAD_FINISH_LOG = "load_finish";
	public static final String CLICK_ENTER_LOG = "click_enter";
	public static final String LOGIN_SERVER_LOG = "login_server";

	public static void sendLog(Context context, String kind) {
		RequestParams params = new RequestParams();
		// Device fields are added first, then log_type, uid and oauth_token.
		DeviceInfo.getInstance(context).fillRequestParams(params);
		params.addBodyParameter("log_type", kind);
		// getCurrentAccount never returns null, so this also runs before any login and sends the
		// empty account's fields.
		params.addBodyParameter("uid", LoginManager.getInstance().getCurrentAccount().suid);
		params.addBodyParameter("oauth_token", LoginManager.getInstance().getCurrentAccount().oauthToken);
		// The reply goes only to the base callback. Nothing waits on it or retries.
		new HttpUtils().send(HttpMethod.GET, ApiConfig.baseUrl + "sdk/log", params, new LoginRequestCallback());
	}
}
