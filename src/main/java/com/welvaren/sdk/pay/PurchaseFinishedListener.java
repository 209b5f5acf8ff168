/*
 * Receives the result of launchPurchaseFlow. A failure is only logged and posts no handler
 * message. A success shows a dialog and hands the purchase to consumeOrder for reporting and
 * consumption.
 */
package com.welvaren.sdk.pay;

import android.util.Log;

import com.welvaren.billing.util.IabResult;
import com.welvaren.billing.util.OnIabPurchaseFinishedListener;
import com.welvaren.billing.util.Purchase;
import com.welvaren.sdk.DialogUtils;

class PurchaseFinishedListener implements OnIabPurchaseFinishedListener {

	final PurchaseManager manager;

	PurchaseFinishedListener(PurchaseManager entity) {
		this.manager = entity;
	}

	@Override
	public void onIabPurchaseFinished(IabResult result, Purchase info) {
		Log.d("ssjjSdkLog", "Purchase finished1: " + result + ", purchase: "
				+ info);
		if (result.isFailure()) {
			Log.i("google wallet", "result" + result);
			return;
		}
		if (PurchaseManager.isValidPurchase(info)) {
			DialogUtils.show(manager.context, PurchaseManager.getTimeString() + "---1001",
					"购买成功",
					(info == null ? "null" : info.getOrderId()), true);
			// consumeOrder does nothing for a null purchase.
			manager.consumeOrder(info); // 1001 进来判断并发送购买订单日志检查
		}
	}

}
