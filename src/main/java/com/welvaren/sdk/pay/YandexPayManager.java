/*
 * Starts a Yandex payment. startPay opens a progress dialog, then sends pay_type_key yandex, the
 * app params, the login's OAuth token, the amount and the callback info to pay/center/pay.
 * YandexPayCallback handles the reply.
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

public class YandexPayManager {
	private static YandexPayManager instance;
	/**
	 * One field on the shared instance. A second startPay before the first reply replaces it, and
	 * either callback then dismisses the newer dialog.
	 */
	ProgressDialog progressDialog;
	static String payUrl;

	public static YandexPayManager getInstance() {
		if (instance == null) {
			synchronized (YandexPayManager.class) {
				if (instance == null) {
					instance = new YandexPayManager();
				}
			}
		}
		return instance;
	}

	/**
	 * 开始充值
	 * 
	 * @param chargeMoney
	 *            订单价格
	 * @param callbackInfo
	 *            透传信息
	 */
	public void startPay(Context context, String chargeMoney, String callbackInfo) {
		// Not cancelable, so it stays until the callback dismisses it.
		progressDialog = ProgressDialog.show(context, StringResources.get("请稍后"), StringResources.get("發送訂單中..."), true, false);
		// 1. 依据传入的充值数量创建APP order
		String url = ApiConfig.baseUrl + "pay/center/pay";
		RequestParams params = new RequestParams();
		params.addBodyParameter("pay_type_key", "yandex");
		LoginManager.getInstance().appInfo.addParams(params);
		params.addBodyParameter("oauth_token", LoginManager.getInstance().getCurrentAccount().oauthToken);
		params.addBodyParameter("get_money", chargeMoney);
		params.addBodyParameter("callback_info", callbackInfo);

        YandexPayCallback callback = new YandexPayCallback(this, context);
		HttpUtils httpTask = new HttpUtils();
		httpTask.send(HttpMethod.GET, url, params, callback);
	}
}
