package com.welvaren.sdk.base.ui;

import android.content.Context;
import android.widget.ListView;

/** The list of saved accounts, whose rows are SlideViews. */
public class ListViewCompat extends ListView {

	/**
	 * There is only a code constructor, without an AttributeSet, so this list is built in code and
	 * not inflated from XML.
	 */
	public ListViewCompat(Context context) {
		super(context);
	}
}
