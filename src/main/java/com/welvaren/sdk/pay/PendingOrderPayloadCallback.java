/*
 * Completes a re-report begun by PendingOrderInventoryListener. It rebuilds manager.payloadJson
 * from the SKU payload and adds it, with a signature and timestamp, to manager.payParams. It then
 * sends the order log for the stored purchase, and rechargeListener receives the outcome.
 */
package com.welvaren.sdk.pay;

import android.util.Log;

import com.welvaren.billing.util.Purchase;
import com.welvaren.sdk.CommonUtil;
import com.welvaren.sdk.WelvarenSDK;

import org.json.JSONException;
import org.json.JSONObject;

class PendingOrderPayloadCallback implements PayloadCallback {
	final PendingOrderInventoryListener listener;
	final Purchase purchase;

	PendingOrderPayloadCallback(PendingOrderInventoryListener listener, Purchase purchase) {
		this.listener = listener;
		this.purchase = purchase;
	}

	@Override
	public void onPayloadReady(final JSONObject aLoadJson) {
		try {
			/*json
			 * payload: {"original_currency_code":...,"original_get_money":...}
			 */
			listener.manager.payloadJson = new JSONObject();
			// A null payload gives {}. A missing key throws, is swallowed, and keeps whatever was
			// copied before it.
			if (aLoadJson != null) {
				listener.manager.payloadJson.put("original_get_money",
						aLoadJson.get("original_get_money"));
				listener.manager.payloadJson.put("original_currency_code",
						aLoadJson.get("original_currency_code"));
			}
		} catch (JSONException e1) {
		}
		String timestamp = String.valueOf(System.currentTimeMillis() / 1000);

		// 重新赋值
		listener.manager.payParams.addBodyParameter("payload", listener.manager.payloadJson.toString());
		// Signed the same way as in OrderLogCallback: the lowercase hash of the payload text,
		// client key and seconds timestamp, joined in that order.
		String sig = CommonUtil.hash(new StringBuffer(listener.manager.payloadJson.toString())
				.append(WelvarenSDK.mClientKey).append(timestamp)
				.toString()).toLowerCase();
		listener.manager.payParams.addBodyParameter("payload_sig", sig);
		listener.manager.payParams.addBodyParameter("timestamp", timestamp);
		Log.i("google wallet", "start sendPurchaseOrderLog");
		listener.manager.billingHelper.sendPurchaseOrderLog(listener.manager.context, null,
				listener.manager.payParams, purchase,
				listener.manager.rechargeListener);
	}
}
