package com.welvaren.sdk.base.payment;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.List;

/** The dropdown of pay ways: one line per PayWayItem, its name. */
public class PayWayAdapter extends ArrayAdapter<PayWayItem> {

	/**
	 * ArrayAdapter shows each item's toString, which is its name.
	 */
	public PayWayAdapter(Context context, List<PayWayItem> items) {
		super(context, android.R.layout.simple_list_item_1, items);
	}
}
