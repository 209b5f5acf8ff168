/*
 * After startSetupWithKey's setup, re-reports each purchase Google Play still lists as owned. For
 * each one it rebuilds the shared manager.payParams from the purchase and the fields packed into
 * its developer payload. It then asks queryPayload for the SKU's payload, and
 * PendingOrderPayloadCallback completes those params and sends the order log.
 */
package com.welvaren.sdk.pay;

import android.util.Log;

import com.welvaren.billing.util.IabResult;
import com.welvaren.billing.util.Inventory;
import com.welvaren.billing.util.Purchase;
import com.welvaren.billing.util.QueryInventoryFinishedListener;
import com.welvaren.sdk.base.login.LoginManager;
import com.welvaren.xutils.http.RequestParams;

import java.util.List;

class PendingOrderInventoryListener implements QueryInventoryFinishedListener {
	final PurchaseManager manager;

	PendingOrderInventoryListener(PurchaseManager manager) {
		this.manager = manager;
	}

	@Override
	public void onQueryInventoryFinished(IabResult result, Inventory inventory) {
		Log.d("ssjjSdkLog", "Query inventory finished.");

		// Is it a failure?
		if (result.isFailure()) {
			// A failed query ends here with no handler message and nothing re-reported.
			String msg = result.getMessage();
			Exception exception = new Exception(msg);
			return;
		}
		Log.d("ssjjSdkLog", "Query inventory was successful.");

		/*
		 * 对每个未提交成功的订单，依据developer payload重新上报
		 */
		List<Purchase> purchaseList = inventory.getAllPurchases();
		Log.d("ssjjSdkLog", "发现有上次提交失败的订单1：" + purchaseList.size());

		if (purchaseList != null && purchaseList.size() > 0) {
			Log.d("ssjjSdkLog", "发现有上次提交失败的订单：" + purchaseList.size());
			for (Purchase purchase : purchaseList) {
				if (purchase != null) {
					String payload = purchase.getDeveloperPayload();
					Log.d("ssjjSdkLog", "发现有上次提交失败的订单：devPayload:" + payload);
					// payParams is one field on the manager that each pass replaces. The callback
					// reads it from the manager rather than keeping its own copy, so it sends
					// whatever payParams holds when it runs.
					manager.payParams = new RequestParams();
					LoginManager.getInstance().appInfo.addParams(manager.payParams);
					manager.payParams.addBodyParameter("orderId", purchase == null ? "null" : purchase
							.getOrderId());
					manager.payParams.addBodyParameter("productId", purchase.getSku());
					manager.payParams.addBodyParameter("originalData", purchase.getOriginalJson());
					manager.payParams.addBodyParameter("signature", purchase.getSignature());
					// 重新赋值
					if (payload != null && payload.contains("_SSJJ_")) {
						// Splits the payload that PurchaseStartCallback builds: index 0 is the
						// prefix, then callback_info, oauth_token, uid, server_id and roleLevel.
						// For example, "p_SSJJ_cb_SSJJ_tok" gives three parts (length 2), so only
						// callback_info and oauth_token are set. split drops trailing empty parts,
						// so an empty last field adds nothing.
						String[] temp = payload.split("_SSJJ_");
						int length = temp.length - 1;
						if (length >= 1) {
							manager.payParams.addBodyParameter("callback_info", temp[1]);
						}
						if (length >= 2) {
							manager.payParams.addBodyParameter("oauth_token", temp[2]);
						}
						if (length >= 3) {
							manager.payParams.addBodyParameter("uid", temp[3]);
						}
						if (length >= 4) {
							manager.payParams.addBodyParameter("server_id", temp[4]);
						}
						if (length >= 5) {
							manager.payParams.addBodyParameter("roleLevel", temp[5]);
						}
					}
					manager.billingHelper.queryPayload(purchase.getSku(),
							new PendingOrderPayloadCallback(this, purchase));

					Log.d("ssjjSdkLog",
							PurchaseManager.getTimeString() + "-->发现有上次提交失败的订单："
									+ (purchase == null ? "null" : purchase.getOrderId()));
				}

			}
		}

	}

}
