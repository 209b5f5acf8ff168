package com.tencent.bugly.crashreport;

import android.content.Context;

/**
 * Stand-in for Tencent Bugly's crash-report service, which cannot be had here: it records the
 * initialisation call and reports nothing.
 */
public class CrashReport {

	public static String appId;

	public static void initCrashReport(Context context, String appId, boolean debug) {
		CrashReport.appId = appId;
	}
}
