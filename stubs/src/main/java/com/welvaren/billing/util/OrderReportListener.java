package com.welvaren.billing.util;

/** Part of the Google Play billing stand-in (see IabHelper): the SDK server's answer to an order log. */
public interface OrderReportListener {

	void onSuccess(Purchase purchase);

	void onFailure(String error);
}
