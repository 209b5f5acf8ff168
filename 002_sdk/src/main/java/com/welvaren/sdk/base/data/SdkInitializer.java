package com.welvaren.sdk.base.data;

import android.content.Context;

import com.welvaren.sdk.base.b.DeviceInfo;
import com.welvaren.sdk.base.component.ActivityIntents;

/**
 * Prepares what the SDK's flows read before they start, the device's information, and asks this
 * app's SDK receiver to start the push service if no newer one runs.
 */
public class SdkInitializer {

	public static void init(Context context) {
		DeviceInfo.getInstance(context);
		context.sendBroadcast(ActivityIntents.versionCheck(context, context.getPackageName()));
	}
}
