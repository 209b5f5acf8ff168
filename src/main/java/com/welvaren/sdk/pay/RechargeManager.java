/*
 * Holds static recharge state shared by the pay screens, such as the payment method list and the
 * minimum amount used in validation. A lazily created singleton sends the pay config request.
 */
package com.welvaren.sdk.pay;

import com.welvaren.sdk.ApiConfig;
import com.welvaren.sdk.base.login.LoginManager;

import java.util.ArrayList;
import java.util.List;
import com.welvaren.xutils.HttpUtils;
import com.welvaren.xutils.http.RequestParams;
import com.welvaren.xutils.http.client.HttpRequest.HttpMethod;

public class RechargeManager {

	public static List paymentMethods = null;
	public static String payConfigText="";
	private static RechargeManager instance;
	public static ArrayList cachedProducts = null; 
	public static ArrayList recommendedPrices =  null;
	/**
	 * This minimum is read by the points amount check in RechargeViewClickListener, as a string
	 * parsed with Double.parseDouble.
	 */
	public static String minAmount="50";

	public static RechargeManager getInstance() {
		if (instance == null) {
			instance = new RechargeManager();
		}
		// every call starts with an empty payment method list
		paymentMethods = new ArrayList();
	
        return instance;
	}
	
	public void loadPayConfig(){
		String url = ApiConfig.apiBaseUrl+"pay/util/config";
		RequestParams rp = new RequestParams();
		LoginManager.getInstance().appInfo.addCommonParams(rp);
		// getCurrentAccount() must return a logged-in account, whose token is sent with the
		// request.
		rp.addBodyParameter("oauth_token", LoginManager.getInstance().getCurrentAccount().oauthToken);
	
		new HttpUtils().send(HttpMethod.GET, url, rp,new PayConfigCallback(this));
	}

}
