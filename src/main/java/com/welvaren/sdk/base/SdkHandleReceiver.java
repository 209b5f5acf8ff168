/*
 * Routes broadcasts from a wrapped BroadcastReceiver into the SDK. The first broadcast in the
 * process runs AppBootstrap setup once, and each non-null intent after that is passed to a
 * VersionCheckReceiver built in the constructor. Because the initialized flag is static, setup
 * runs once per process, not once per receiver instance.
 */
package com.welvaren.sdk.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.welvaren.sdk.Logger;
import com.welvaren.sdk.WelvarenSDK;
import com.welvaren.sdk.base.component.BaseReceiver;
import com.welvaren.sdk.base.push.AppBootstrap;
import com.welvaren.sdk.base.push.VersionCheckReceiver;

public class SdkHandleReceiver extends BaseReceiver {
	private static final String TAG = SdkHandleReceiver.class.getSimpleName();
	private static boolean initialized = false;
	private BaseReceiver handler = null;
	
	public SdkHandleReceiver(BroadcastReceiver context) {
		super(context);
		Logger.log(TAG, WelvarenSDK.SDK_VERSION + ", SdkHandleReceiver(" + context + ")");
		handler = new VersionCheckReceiver(getReceiver());
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		if (!initialized) {
			AppBootstrap.initialize(context);
			initialized = true;
		}

		Logger.log(TAG, WelvarenSDK.SDK_VERSION + ", ==================== SdkHandleReceiver.onReceive, " + (intent == null ? "" : intent.getAction()));

		// A null intent is only logged and never reaches the handler.
		if (intent != null) {
			handler.onReceive(context, intent);
		}
	}	
}
