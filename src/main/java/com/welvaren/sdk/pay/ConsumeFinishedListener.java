/*
 * Turns the outcome of consumeAsync into a message on the static handler: ssjjPurchaseSucceed on
 * success and ssjjPurchaseFailed otherwise. RechargeListener issues consumeAsync after the server
 * accepts the order log, and PurchaseResultHandler forwards the message to
 * purchaseCallbackListener.
 */
package com.welvaren.sdk.pay;

import android.util.Log;

import com.welvaren.billing.util.IabResult;
import com.welvaren.billing.util.OnConsumeFinishedListener;
import com.welvaren.billing.util.Purchase;

class ConsumeFinishedListener implements OnConsumeFinishedListener {
	final PurchaseManager manager;

	ConsumeFinishedListener(PurchaseManager entity) {
		this.manager = entity;
	}

	@Override
	public void onConsumeFinished(Purchase info, IabResult result) {
		Log.d("ssjjSdkLog", "Consumption finished. Purchase: " + info
				+ ", result: " + result);

		if (result.isSuccess()) {
			if (manager.handler != null) {
                Log.i("google wallet", "消费成功");
				manager.handler.sendEmptyMessage(manager.ssjjPurchaseSucceed);
			}
		} else {
			// handle error
			if (manager.handler != null) {
				manager.handler.sendEmptyMessage(manager.ssjjPurchaseFailed);
			}
		}
	}
}
