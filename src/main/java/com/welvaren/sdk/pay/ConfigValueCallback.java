/*
 * Handles a config response by taking the value named by the key given at construction from the
 * JSON nested in the response's content string, and storing it in the static
 * RechargePage.defaultAmount.
 */
package com.welvaren.sdk.pay;

import com.welvaren.xutils.exception.HttpException;
import com.welvaren.xutils.http.ResponseInfo;
import com.welvaren.xutils.http.callback.RequestCallBack;

import org.json.JSONException;
import org.json.JSONObject;

final class ConfigValueCallback extends RequestCallBack {
	final String key;
	
	ConfigValueCallback(String k){
		key = k;
	}
	
	/**
	 * Failures are ignored, so defaultAmount keeps whatever value it had.
	 */
	@Override
	public void onFailure(HttpException exp, String msg) {
	}

	@Override
	public void onSuccess(ResponseInfo r) {
		String result = (String) r.result;
		try {
			JSONObject json = new JSONObject(result);
			if ("0".equals(json.getString("code"))// responseCode
					&& !"".equals(json.getString("content"))) {
				String content = json.getString("content");
				JSONObject configJson = new JSONObject(content);
				final String temp = configJson.getString(key);
				RechargePage.defaultAmount = temp;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
