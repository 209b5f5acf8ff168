package com.welvaren.sdk.pay;

import com.welvaren.sdk.ApiConfig;
import com.welvaren.sdk.base.login.LoginManager;
import com.welvaren.xutils.b_2;
import com.welvaren.xutils.d.g;
import com.welvaren.xutils.d.b.c_2;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds one shared instance plus static lists and settings that every recharge page reads and
 * writes.
 */
public class RechargeManager {

	public static List paymentMethods = null;
	public static String payConfigText="";
	private static RechargeManager instance;
	public static ArrayList cachedProducts = null; 
	public static ArrayList cachedPaymentMethods =  null;
	public static String minAmount="50";

	/**
	 * Lazily creates the single instance on first use; the check is not synchronized.
	 */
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
		g rp = new g();
		LoginManager.getInstance().appInfo.addCommonParams(rp);
		rp.b("oauth_token", LoginManager.getInstance().getCurrentAccount().oauthToken);
	
		// The GET request takes the common app params and the current account's token, and
		// PayConfigCallback handles the reply.
		new b_2().a(c_2.GET, url, rp,new PayConfigCallback(this));
	}

}
