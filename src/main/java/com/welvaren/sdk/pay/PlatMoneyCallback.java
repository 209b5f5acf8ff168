/*
 * Reads the plat_money balance from the JSON nested in the response's content string and writes it
 * into the static RechargePage.goldBalanceView; failures and malformed responses leave the view
 * unchanged.
 */
package com.welvaren.sdk.pay;

import com.welvaren.xutils.exception.HttpException;
import com.welvaren.xutils.http.ResponseInfo;
import com.welvaren.xutils.http.callback.RequestCallBack;

import org.json.JSONObject;

final class PlatMoneyCallback extends RequestCallBack{

	@Override
	public void onFailure(HttpException exp, String msg) {
	}

	@Override
	public void onSuccess(ResponseInfo r) {
		String result = (String) r.result;
		try {
			JSONObject json = new JSONObject(result);
			if ("0".equals(json.getString("code"))
					&& !"".equals(json.getString("content"))) {
				String content = json.getString("content");
				JSONObject rateJson = new JSONObject(content);
				String temp = rateJson.getString("plat_money");
					// A null goldBalanceView throws here and is swallowed by the catch below.
					RechargePage.goldBalanceView.setText(temp);
			}
		} catch (Exception e) {
			// malformed responses are ignored
		}
	}
	
}
