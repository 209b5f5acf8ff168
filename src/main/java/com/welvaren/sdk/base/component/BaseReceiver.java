package com.welvaren.sdk.base.component;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Delegate of a platform BroadcastReceiver, which forwards onReceive here.
 */
public class BaseReceiver {
	private final BroadcastReceiver receiver;

	public BaseReceiver(BroadcastReceiver receiver) {
		this.receiver = receiver;
	}

	public BroadcastReceiver getReceiver() {
		return receiver;
	}

	/**
	 * Does nothing by default; subclasses handle the broadcast here.
	 */
	public void onReceive(Context context, Intent intent) {
	}
}
