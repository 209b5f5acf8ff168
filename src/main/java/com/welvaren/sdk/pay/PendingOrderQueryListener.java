/*
 * Runs after BillingSetupListener's setup and passes each owned purchase Google Play returns to
 * consumeOrder, which reports it and, if the server accepts, consumes it. A failed query posts
 * ssjjPurchaseFailed; an empty inventory posts nothing.
 */
package com.welvaren.sdk.pay;

import android.util.Log;

import com.welvaren.billing.util.IabResult;
import com.welvaren.billing.util.Inventory;
import com.welvaren.billing.util.Purchase;
import com.welvaren.billing.util.QueryInventoryFinishedListener;

import java.util.List;

class PendingOrderQueryListener implements QueryInventoryFinishedListener {
	final PurchaseManager manager;
	PendingOrderQueryListener(PurchaseManager manager){
		this.manager = manager;
	}
	@Override
	public void onQueryInventoryFinished(IabResult result, Inventory inventory) {
		Log.d("ssjjSdkLog", "Query inventory finished.");
		if (result.isFailure()) {
			if (manager.handler != null) {
				manager.handler.sendEmptyMessage(manager.ssjjPurchaseFailed);
			}
		} else {
			List<Purchase> purchaseList = inventory.getAllPurchases();
			if (purchaseList != null && purchaseList.size() > 0) {
				for (Purchase purchase : purchaseList) {
					if (purchase != null) {
						// Each call starts its own queryPayload with a fresh OrderLogCallback.
						manager.consumeOrder(purchase);
						Log.d(
								"ssjjSdkLog",
								"发现有上次提交失败的订单："
										+ (purchase == null ? "null" : purchase.getOrderId()));
					}
				}
			}
		}

	}
}
