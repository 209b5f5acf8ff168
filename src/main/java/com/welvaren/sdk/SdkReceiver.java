package com.welvaren.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.welvaren.sdk.base.SdkHandleReceiver;

/**
 * The SDK's receiver (boot, network, package changes and the SDK's own version check); it hands
 * each broadcast to SdkHandleReceiver, which decides which app's SDK service runs.
 */
public class SdkReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		// A new wrapper per broadcast, so only the wrapper's static state carries over between
		// broadcasts.
		new SdkHandleReceiver(this).onReceive(context, intent);
	}
}
