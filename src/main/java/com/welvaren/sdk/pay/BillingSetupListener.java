/*
 * Reacts to the IabHelper setup started in PurchaseManager.startSetup. If setup fails, it shows a
 * notice and calls purchaseStarter.onCancel. If setup succeeds, it launches the purchase flow and
 * then queries inventory through pendingOrderListener.
 */
package com.welvaren.sdk.pay;

import android.util.Log;

import com.welvaren.billing.util.IabResult;
import com.welvaren.billing.util.OnIabSetupFinishedListener;
import com.welvaren.sdk.CommonUtil;
import com.welvaren.sdk.StringResources;

class BillingSetupListener implements OnIabSetupFinishedListener {
	final PurchaseManager manager;

	BillingSetupListener(PurchaseManager entity) {
		this.manager = entity;
	}

	@Override
	public void onIabSetupFinished(IabResult result) {
		Log.d("ssjjSdkLog", "Setup finished.");
		/*
		 * 不支持支付则给出提示
		 */
		if (!result.isSuccess()) {
			String msg = StringResources.get("Google Play未登入或者登入帳號不支持儲值，請檢查帳號后重試");
			CommonUtil.showDialog(manager.context, StringResources.get("提示"), msg);
			manager.purchaseStarter.onCancel(); // like do nothing
			return;
		}
		// purchaseStarter is assigned in startSetup before helper setup begins, so it is set by
		// the time this runs.
		manager.purchaseStarter.startPurchase();
		// 查询上次未提交成功的订单
		manager.billingHelper.queryInventoryAsync(manager.pendingOrderListener);
	}
}
