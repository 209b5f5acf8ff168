package com.welvaren.sdk.pay;

import android.util.Log;

import com.welvaren.billing.util.IabResult;
import com.welvaren.billing.util.OnIabSetupFinishedListener;

class InitialSetupListener implements OnIabSetupFinishedListener {
	final PurchaseManager manager;

	InitialSetupListener(PurchaseManager manager) {
		this.manager = manager;
	}

	@Override
	public void onIabSetupFinished(IabResult result) {
		Log.d("ssjjSdkLog", "Setup finished.");

		// A failed setup returns here, so the inventory query below never runs and nothing is sent
		// to the handler.
		if (!result.isSuccess()) {
			// Oh noes, there was a problem.
			String msg = result.getMessage();
			Exception exception = new Exception(msg);
			return;
		}

		// IAB is fully set up. Now, let's get an inventory of stuff we own.
		Log.d("ssjjSdkLog", "Setup successful. Querying inventory.");
		manager.billingHelper.queryInventoryAsync(manager.inventoryListener);

	}

}
