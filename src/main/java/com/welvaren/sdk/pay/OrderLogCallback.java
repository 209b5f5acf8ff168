/*
 * Once queryPayload returns the stored payload for a purchase's SKU, it rebuilds
 * manager.payloadJson from two of its fields and signs it. It then sends the order log with the
 * current order data, and RechargeListener receives the server's answer.
 */
package com.welvaren.sdk.pay;

import android.util.Log;

import com.welvaren.billing.util.Purchase;
import com.welvaren.sdk.CommonUtil;
import com.welvaren.sdk.WelvarenSDK;
import com.welvaren.sdk.base.login.LoginManager;
import com.welvaren.xutils.http.RequestParams;

import org.json.JSONException;
import org.json.JSONObject;

class OrderLogCallback implements PayloadCallback {

	final PurchaseManager manager;
	final Purchase order;

	OrderLogCallback(PurchaseManager entity, Purchase order) {
		this.manager = entity;
		this.order = order;
	}

	@Override
	public void onPayloadReady(JSONObject aLoadJson) {
		try {
			/*json
			 * payload: {"original_currency_code":...,"original_get_money":...}
			 */
			manager.payloadJson = new JSONObject();
			// A null payload leaves payloadJson empty, sent as {}. If a key is missing, get throws
			// and the catch drops it, while any field already copied stays.
			if (aLoadJson != null) {
				manager.payloadJson.put("original_get_money", aLoadJson.get("original_get_money"));
				manager.payloadJson.put("original_currency_code",
						aLoadJson.get("original_currency_code"));
			}
		} catch (JSONException e1) {
		}

		String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
		RequestParams params = new RequestParams();
		LoginManager.getInstance().appInfo.addParams(params);
		manager.addOrderParams(params, order);
		params.addBodyParameter("payload", manager.payloadJson.toString());
		// The signature is the lowercase CommonUtil.hash of the payload text, the client key and
		// the seconds timestamp, joined in that order. The same timestamp is sent alongside it.
		String sig = CommonUtil.hash(new StringBuffer(manager.payloadJson.toString())
				.append(WelvarenSDK.mClientKey).append(timestamp).toString()).toLowerCase();

		params.addBodyParameter("payload_sig", sig);
		params.addBodyParameter("timestamp", timestamp);
		Log.i("google wallet", "start sendPurchaseOrderLog");
		manager.billingHelper.sendPurchaseOrderLog(manager.context, null, params, order,
				manager.rechargeListener);

	}
}
