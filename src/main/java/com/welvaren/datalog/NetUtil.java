package com.welvaren.datalog;

import android.content.Context;

import com.welvaren.net.SsjjHaiWaiListener;
import com.welvaren.net.SsjjHaiWaiParams;
import com.welvaren.net.WelvarenException;
import com.welvaren.net.WelvarenParameters;
import com.welvaren.sdk.CommonUtil;

import java.net.InetAddress;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Network and device helpers of the data log; the SDK's CommonUtil does the work.
 */
class NetUtil {

	static String getNetType(Context context) {
		return CommonUtil.getNetworkType(context);
	}

	static String getMno(Context context) {
		return CommonUtil.getMobileOperator(context);
	}

	static String md5(String text) {
		return CommonUtil.hash(text);
	}

	/** The time as yyyyMMddHHmmss. */
	static String formatTime(long millis) {
		// Fourteen digits in the default time zone. Locale.US keeps the digits ASCII.
		return new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(new Date(millis));
	}

	static String request(Context context, String url, String method, WelvarenParameters params,
			WelvarenParameters headers) throws WelvarenException {
		return CommonUtil.openUrl(context, url, method, params, headers);
	}

	static boolean isNetworkAvailable(Context context) {
		return CommonUtil.isNetworkAvailable(context, false);
	}

	/** Code 0 when the host name resolves, 1 when it does not. */
	static void checkHost(String host, SsjjHaiWaiListener listener) {
		try {
			// Only name resolution is tried, and no connection is made. A null host resolves to
			// the loopback address, so it reports 0.
			InetAddress.getByName(host);
			listener.onCallback(0, host, new SsjjHaiWaiParams());
		} catch (Exception e) {
			// On failure the second argument is the exception text instead of the host.
			listener.onCallback(1, String.valueOf(e), new SsjjHaiWaiParams());
		}
	}
}
