package com.welvaren.billing.util;

import java.util.List;

/** Part of the Google Play billing stand-in (see IabHelper): the purchases the store still owes. */
public class Inventory {
	private final List<Purchase> purchases;

	Inventory(List<Purchase> purchases) {
		this.purchases = purchases;
	}

	public List<Purchase> getAllPurchases() {
		return purchases;
	}
}
