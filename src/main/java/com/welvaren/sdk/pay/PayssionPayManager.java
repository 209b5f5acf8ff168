/*
 * Lazily created singleton that starts a Payssion payment. startPayment shows a non-cancelable
 * progress dialog and sends a GET to pay/center/pay with the app parameters, the current account's
 * oauth token, the chosen method id, the amount and the callback info. It hands the response to
 * PayssionCallback, which closes the dialog and stores payUrl.
 */
package com.welvaren.sdk.pay;

import android.app.ProgressDialog;
import android.content.Context;

import com.welvaren.sdk.ApiConfig;
import com.welvaren.sdk.StringResources;
import com.welvaren.sdk.base.login.LoginManager;
import com.welvaren.xutils.HttpUtils;
import com.welvaren.xutils.http.RequestParams;
import com.welvaren.xutils.http.client.HttpRequest.HttpMethod;

public class PayssionPayManager {
	private static PayssionPayManager instance;

	static String payUrl;
	ProgressDialog progressDialog;

	public static PayssionPayManager getInstance() {
		if (instance == null) {
			synchronized (PayssionPayManager.class) {
				if (instance == null) {
					instance = new PayssionPayManager();
				}
			}
		}
		return instance;
	}

	public void startPayment(Context activity, String ptype, String amount,
			String info) {
		// Each call replaces progressDialog, so the callback can reach only the latest dialog.
		progressDialog = ProgressDialog.show(activity, StringResources.get("请稍后"),
				StringResources.get("發送訂單中..."), true, false);

		String url = ApiConfig.baseUrl + "pay/center/pay";
		RequestParams params = new RequestParams();
		params.addBodyParameter("pay_type_key", "payssion");
		LoginManager.getInstance().appInfo.addParams(params);
		params.addBodyParameter("oauth_token", LoginManager
				.getInstance().getCurrentAccount().oauthToken);
		params.addBodyParameter("pm_id", ptype);
		params.addBodyParameter("get_money", amount);
		params.addBodyParameter("callback_info", info);
		HttpUtils hc = new HttpUtils();
		
		hc.send(HttpMethod.GET, url, params, new PayssionCallback(this,activity));
	}
}
