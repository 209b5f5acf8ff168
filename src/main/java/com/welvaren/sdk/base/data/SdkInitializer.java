package com.welvaren.sdk.base.data;

import android.content.Context;

/**
 * Prepares what the SDK's flows read before they start: the device's information.
 */
public class SdkInitializer {

	public static void init(Context context) {
		// Builds the DeviceInfo singleton now, before any flow needs it.
		DeviceInfo.getInstance(context);
	}
}
