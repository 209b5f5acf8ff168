package com.facebook;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/** Part of the Facebook SDK stand-in (see FacebookStandIn): reads the app id from the manifest. */
public class FacebookSdk {
	private static String applicationId = "";

	public static void sdkInitialize(Context context) {
		try {
			ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(),
					PackageManager.GET_META_DATA);
			if (info.metaData != null && info.metaData.getString("com.facebook.sdk.ApplicationId") != null) {
				applicationId = info.metaData.getString("com.facebook.sdk.ApplicationId");
			}
		} catch (PackageManager.NameNotFoundException e) {
			throw new FacebookException(e.toString());
		}
	}

	public static String getApplicationId() {
		return applicationId;
	}
}
