package com.welvaren.sdk.base.model;

import com.welvaren.sdk.base.payment.PayWayItem;

/** A pay way from the pay config: its key is the payment code, its value the name. */
public class PayWay extends PayWayItem {

	/**
	 * Lets a key/value pair fill a PayWayItem, with the key as the code and the value as the name.
	 */
	public void setKey(String key) {
		setPaymentCode(key);
	}

	public void setValue(String value) {
		setPaymentName(value);
	}
}
