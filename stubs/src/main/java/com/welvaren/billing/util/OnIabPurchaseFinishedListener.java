package com.welvaren.billing.util;

/** Part of the Google Play billing stand-in (see IabHelper). */
public interface OnIabPurchaseFinishedListener {

	void onIabPurchaseFinished(IabResult result, Purchase info);
}
