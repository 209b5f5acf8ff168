package com.welvaren.sdk.base.data;

import android.content.Context;

import com.welvaren.sdk.base.b.DeviceInfo;

/**
 * Prepares what the SDK's flows read before they start: the device's information.
 */
public class SdkInitializer {

	public static void init(Context context) {
		DeviceInfo.getInstance(context);
	}
}
