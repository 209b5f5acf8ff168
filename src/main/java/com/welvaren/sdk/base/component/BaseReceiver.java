package com.welvaren.sdk.base.component;

import android.content.BroadcastReceiver;

/** The receiver delegate base (com.welvaren.sdk.base.d.BaseReceiver) under the push package's name. */
public class BaseReceiver extends com.welvaren.sdk.base.d.BaseReceiver {

	public BaseReceiver(BroadcastReceiver receiver) {
		super(receiver);
	}
}
