package com.welvaren.sdk.base.ui;

import android.content.Context;
import android.widget.LinearLayout;

/** A row of the saved-account list; its tag tells which account it shows. */
public class SlideView extends LinearLayout {

	public SlideView(Context context) {
		super(context);
		setOrientation(HORIZONTAL);
		// With baseline alignment off, the row's children are laid out without aligning their text
		// baselines.
		setBaselineAligned(false);
	}
}
