package com.welvaren.sdk;

import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;
import android.widget.Toast;

import com.welvaren.net.WelvarenException;
import com.welvaren.net.WelvarenParameters;
import com.welvaren.sdk.base.util.MailboxStore;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.security.MessageDigest;

/**
 * Device, network and signing helpers shared by the SDK.
 */
public class CommonUtil {

	/** Code of a WelvarenException when the server could not be reached. */
	public static final int NETWORK_ERROR = 1000001;

	/** Hex MD5 digest of the text, used for request signatures and file names. */
	public static String hash(String text) {
		try {
			// A null text throws NullPointerException, which the catch below turns into
			// IllegalStateException.
			byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder();
			for (byte b : digest) {
				// Each byte is masked to 0..255 and padded to two digits, so the result is always
				// 32 lowercase hex characters; e.g. 0x0a gives "0a".
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (Exception e) {
			// MD5 and UTF-8 are required on every Java platform, so this is not expected in
			// practice.
			throw new IllegalStateException(e);
		}
	}

	/** key=value pairs joined by "&", URL-encoded, in the order they were added. */
	public static String buildQuery(WelvarenParameters params) {
		StringBuilder sb = new StringBuilder();
		try {
			for (int i = 0; i < params.size(); i++) {
				if (i > 0) {
					sb.append('&');
				}
				// A null value is sent as "key=" with nothing after it.
				String value = params.getValue(i);
				// URLEncoder writes spaces as "+", e.g. "a b" becomes "a+b".
				sb.append(URLEncoder.encode(params.getKey(i), "UTF-8")).append('=')
						.append(URLEncoder.encode(value == null ? "" : value, "UTF-8"));
			}
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
		return sb.toString();
	}

	public static String buildQueryString(WelvarenParameters params) {
		return buildQuery(params);
	}

	/** The query of the parameters followed by its signature with the client key. */
	public static String signParams(WelvarenParameters params) {
		String query = buildQuery(params);
		// The key is appended to the unsigned query only for hashing and is never sent; query
		// "a=1" with key K is signed as md5("a=1K"). The server has to rebuild the same query in
		// the same order.
		return query + "&sign=" + hash(query + WelvarenSDK.mClientKey);
	}

	/**
	 * Blocking HTTP call that returns the body. GET sends the parameters in the query, POST as a
	 * form; headers may be null.
	 */
	public static String openUrl(Context context, String url, String method, WelvarenParameters params,
			WelvarenParameters headers) throws WelvarenException {
		// Any other method, including null, is sent as GET.
		boolean post = "POST".equalsIgnoreCase(method);
		String query = params == null ? "" : buildQuery(params);
		if (!post && query.length() > 0) {
			// Uses "&" when the URL already has a query, e.g. "u?x=1" plus "a=2" gives
			// "u?x=1&a=2".
			url += (url.indexOf('?') < 0 ? "?" : "&") + query;
		}
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			// Up to 15 s to connect and 15 s between reads.
			conn.setConnectTimeout(15000);
			conn.setReadTimeout(15000);
			conn.setRequestMethod(post ? "POST" : "GET");
			for (int i = 0; headers != null && i < headers.size(); i++) {
				// setRequestProperty replaces an earlier value, so a repeated header key keeps
				// only its last value, and for POST the Content-Type below overrides a caller's.
				conn.setRequestProperty(headers.getKey(i), headers.getValue(i));
			}
			if (post) {
				conn.setDoOutput(true);
				conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
				OutputStream out = conn.getOutputStream();
				out.write(query.getBytes("UTF-8"));
				out.close();
			}
			int status = conn.getResponseCode();
			// Only 200 counts as success; any other status, even 204, is thrown with that status
			// as the code.
			if (status != HttpURLConnection.HTTP_OK) {
				throw new WelvarenException("HTTP " + status, status);
			}
			return readAll(conn.getInputStream());
		} catch (IOException e) {
			// Timeouts and connection failures become NETWORK_ERROR; the status exception above is
			// not an IOException and passes through unchanged.
			throw new WelvarenException(e.toString(), NETWORK_ERROR);
		}
	}

	static String readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		// read returns -1 at the end of the stream and never 0 for a non-empty buffer, so the loop
		// stops only at the end.
		for (int n; (n = in.read(buffer)) > 0;) {
			out.write(buffer, 0, n);
		}
		in.close();
		// The body is decoded as UTF-8, whatever charset the response declares.
		return out.toString("UTF-8");
	}

	/** Positive when v1 is newer than v2, 0 when equal, negative when older. */
	public static int compareVersion(String v1, String v2) {
		return new MailboxStore(null).compareVersion(v1, v2);
	}

	/** "wifi", "mobile", or "none" without a connection. */
	public static String getNetworkType(Context context) {
		NetworkInfo info = null;
		try {
			ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			// Any failure getting the service is reported and then treated as no connection.
			info = cm.getActiveNetworkInfo();
		} catch (Exception e) {
			SdkUtils.reportError(e);
		}
		if (info == null || !info.isConnected()) {
			return "none";
		}
		// Every connected network that is not Wi-Fi counts as "mobile", ethernet included.
		return info.getType() == ConnectivityManager.TYPE_WIFI ? "wifi" : "mobile";
	}

	/** Whether a network is connected; with showTip, a toast says so when none is. */
	public static boolean isNetworkAvailable(Context context, boolean showTip) {
		boolean available = !"none".equals(getNetworkType(context));
		if (!available && showTip) {
			Toast.makeText(context, StringResources.get("網絡不可用，請檢查網絡設置"), Toast.LENGTH_SHORT).show();
		}
		return available;
	}

	/** Name of the mobile network operator, or "". */
	public static String getMobileOperator(Context context) {
		try {
			TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			String name = tm.getNetworkOperatorName();
			// A failure or a missing telephony service gives "" rather than an exception.
			return name == null ? "" : name;
		} catch (Exception e) {
			return "";
		}
	}

	public static String getOperator(Context context) {
		return getMobileOperator(context);
	}

	public static String getMacAddress(Context context) {
		try {
			WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
			String mac = wm.getConnectionInfo().getMacAddress();
			return mac == null ? "" : mac;
		} catch (Exception e) {
			return "";
		}
	}

	public static int getTargetSdkVersion(Context context) {
		return context.getApplicationInfo().targetSdkVersion;
	}

	public static boolean isAppInstalled(Context context, String packageName) {
		try {
			// Flags 0: only whether the package exists matters.
			context.getPackageManager().getPackageInfo(packageName, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	public static void showDialog(Context context, String title, String msg) {
		new AlertDialog.Builder(context).setTitle(title).setMessage(msg)
				.setPositiveButton(StringResources.get("確定"), null).show();
	}
}
