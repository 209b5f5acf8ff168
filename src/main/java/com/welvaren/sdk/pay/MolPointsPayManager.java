/*
 * Starts a MOLPoints payment on one shared instance. init stores the context, trade info, channel,
 * amount and currency. pay then opens a progress dialog and sends these, with the app params and
 * the login's OAuth token, to pay/gmol/pay. MolPointsPayCallback reads context, progressDialog and
 * channelName back from this instance when the reply arrives, so init must run before pay.
 */
package com.welvaren.sdk.pay;

import android.app.ProgressDialog;
import android.content.Context;

import com.welvaren.net.WelvarenTradeInfo;
import com.welvaren.sdk.ApiConfig;
import com.welvaren.sdk.StringResources;
import com.welvaren.sdk.base.login.LoginManager;
import com.welvaren.xutils.HttpUtils;
import com.welvaren.xutils.http.RequestParams;
import com.welvaren.xutils.http.client.HttpRequest.HttpMethod;

/**
 * 充值入口类(用来实现充值请求,唤起充值框架)
 */
public class MolPointsPayManager {
	private static MolPointsPayManager instance;
	private WelvarenTradeInfo tradeInfo;
	Context context;
	ProgressDialog progressDialog;
	static String payUrl;
	private String channelId = "", currencyCode = "", amount = "";
	String channelName = "";

	public static MolPointsPayManager getInstance() {
		if (instance == null) {
			synchronized (MolPointsPayManager.class) {
				if (instance == null) {
					instance = new MolPointsPayManager();
				}
			}
		}
		return instance;
	}

	// 支付方式mapping
	private void resolveChannelName(String channelIdValue) {
		// Only ids "1" and "3" set a name. Any other id leaves channelName as an earlier init set
		// it, or empty on first use, and that value becomes the PayResultDialog label.
		if ("1".equals(channelIdValue)) {
			channelName = "MOLPoints Cash In Cyberspace";
		} else if ("3".equals(channelIdValue)) {
			channelName = "MOLPoints Direct 儲值";
		} 
	}

	public void init(Context context, WelvarenTradeInfo info, String channelIdValue,
			String amountValue, String currencyCodeValue) {
		this.context = context;
		this.tradeInfo = info;
		this.channelId = channelIdValue;
		this.amount = amountValue;
		this.currencyCode = currencyCodeValue;
		resolveChannelName(channelIdValue);
	}

	/**
	 * 开始充值
	 */
	public void pay() {
		// Indeterminate and not cancelable, so the user waits until the callback dismisses it.
		progressDialog = ProgressDialog.show(context, StringResources.get("请稍后"), StringResources.get("發送訂單中..."), true, false);
		// 1. 依据传入的充值数量创建APP order
		String url = ApiConfig.baseUrl + "pay/gmol/pay";
		RequestParams params = new RequestParams();
		LoginManager.getInstance().appInfo.addParams(params);
		params.addBodyParameter("oauth_token", LoginManager.getInstance().getCurrentAccount().oauthToken);
		params.addBodyParameter("payment_channel_id", channelId);
		params.addBodyParameter("amount", amount);
		params.addBodyParameter("currencyCode", currencyCode);
		params.addBodyParameter("callback_info", tradeInfo.callbackInfo);

		MolPointsPayCallback callback = new MolPointsPayCallback(this);
		HttpUtils httpTask = new HttpUtils();
		httpTask.send(HttpMethod.GET, url, params, callback);
	}
}
