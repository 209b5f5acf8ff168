/*
 * Lazily created singleton that starts a Planet3 payment. startPayment shows a LoadingView and
 * sends a GET to pay/planet3/pay with the app parameters, the current account's oauth token and
 * the trade's callback info. It passes the view and context to Planet3Callback, which dismisses
 * the view and opens the SMS composer.
 */
package com.welvaren.sdk.pay;

import android.content.Context;

import com.welvaren.net.WelvarenTradeInfo;
import com.welvaren.sdk.ApiConfig;
import com.welvaren.sdk.base.login.LoginManager;
import com.welvaren.sdk.base.ui.LoadingView;
import com.welvaren.xutils.HttpUtils;
import com.welvaren.xutils.http.RequestParams;
import com.welvaren.xutils.http.client.HttpRequest.HttpMethod;

public class Planet3PayManager {
	private static Planet3PayManager instance;

	public static Planet3PayManager getInstance() {
		if (instance == null) {
			synchronized (Planet3PayManager.class) {
				if (instance == null) {
					instance = new Planet3PayManager();
				}
			}
		}
		return instance;
	}

	public void startPayment(Context context, WelvarenTradeInfo tradeInfo) {
		// The loading view is local to each call, and only the callback dismisses it.
		LoadingView dialog = new LoadingView(context);
		if (dialog != null)
			dialog.show("正在儲值，請稍後......");

		String url = ApiConfig.baseUrl + "pay/planet3/pay";
		RequestParams params = new RequestParams();
		LoginManager.getInstance().appInfo.addParams(params);
		params.addBodyParameter("oauth_token", LoginManager
				.getInstance().getCurrentAccount().oauthToken);
		params.addBodyParameter("callback_info", tradeInfo.callbackInfo);

		HttpUtils hc = new HttpUtils();
		hc.send(HttpMethod.GET, url, params, new Planet3Callback(this, dialog, context));
	}
}
