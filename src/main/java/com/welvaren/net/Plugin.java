package com.welvaren.net;

import android.app.Activity;

import com.welvaren.sdk.ApiConfig;
import com.welvaren.sdk.CommonUtil;
import com.welvaren.sdk.StringResources;
import com.welvaren.sdk.base.data.DeviceInfo;
import com.welvaren.sdk.base.login.LoginManager;
import com.welvaren.sdk.base.ui.WebPageLauncher;

/**
 * The in-game assistant: a web page for the signed-in account on its server and role level.
 */
public class Plugin {
	private static Plugin instance;

	/**
	 * Created on first use; synchronized so that two first calls at once still build only one
	 * instance.
	 */
	public static synchronized Plugin getInstance() {
		if (instance == null) {
			instance = new Plugin();
		}
		return instance;
	}

	public void show(Activity activity, int roleLevel) {
		WelvarenParameters params = new WelvarenParameters();
		DeviceInfo.getInstance(activity).addParameters(params);
		// The token is read from the current account without a check, so this is meant for after
		// login.
		params.add("oauth_token", LoginManager.getInstance().getCurrentAccount().oauthToken);
		// The query keeps the order added: device parameters, then the token, then the role level.
		params.add("role_level", String.valueOf(roleLevel));
		WebPageLauncher.open(activity, ApiConfig.webBaseUrl + "assistant?" + CommonUtil.buildQuery(params),
				StringResources.get("遊戲助手"), null);
	}
}
