/*
 * Receives the server's answer to an order log. On success it consumes the purchase, and
 * ConsumeFinishedListener reports that result; a null purchase does nothing. On failure it posts
 * ssjjPurchaseFailed and the purchase stays unconsumed.
 */
package com.welvaren.sdk.pay;

import android.util.Log;

import com.welvaren.billing.util.OrderReportListener;
import com.welvaren.billing.util.Purchase;

class RechargeListener implements OrderReportListener {
	final PurchaseManager manager;

	RechargeListener(PurchaseManager entity) {
		this.manager = entity;
	}

	@Override
	public void onSuccess(Purchase info) {
		if (info != null) {
			manager.billingHelper.consumeAsync(info, manager.consumeListener);
			Log.i("google wallet", "google wallet充值成功");
		}

	}

	@Override
	public void onFailure(String error) {
		Log.i("google wallet", "google wallet充值失败");
		if (manager.handler != null) {
			manager.handler.sendEmptyMessage(manager.ssjjPurchaseFailed);
		}
	}
}
