package com.welvaren.billing.util;

/** Part of the Google Play billing stand-in (see IabHelper). */
public interface OnConsumeFinishedListener {

	void onConsumeFinished(Purchase purchase, IabResult result);
}
