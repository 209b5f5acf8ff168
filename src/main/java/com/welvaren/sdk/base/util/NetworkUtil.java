package com.welvaren.sdk.base.util;

import android.content.Context;

import com.welvaren.sdk.CommonUtil;

public class NetworkUtil {

	public static String getNetworkType(Context context) {
		// Returns the same value as CommonUtil.getNetworkType.
		return CommonUtil.getNetworkType(context);
	}
}
