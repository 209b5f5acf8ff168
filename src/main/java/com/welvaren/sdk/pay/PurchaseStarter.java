/*
 * Hook that BillingSetupListener calls: startPurchase after setup succeeds, onCancel after it
 * fails.
 */
package com.welvaren.sdk.pay;

public interface PurchaseStarter {
	public void startPurchase();

	public void onCancel();
}
