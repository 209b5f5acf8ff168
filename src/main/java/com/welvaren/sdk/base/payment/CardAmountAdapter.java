package com.welvaren.sdk.base.payment;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.List;

/** The dropdown of amounts: one line per CardAmountItem, its amount. */
public class CardAmountAdapter extends ArrayAdapter<CardAmountItem> {

	/**
	 * ArrayAdapter shows each item's toString, which is its amount.
	 */
	public CardAmountAdapter(Context context, List<CardAmountItem> items) {
		super(context, android.R.layout.simple_list_item_1, items);
	}
}
