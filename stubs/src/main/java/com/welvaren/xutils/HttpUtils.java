package com.welvaren.xutils;

import android.os.Handler;
import android.os.Looper;

import com.welvaren.xutils.exception.HttpException;
import com.welvaren.xutils.http.RequestParams;
import com.welvaren.xutils.http.ResponseInfo;
import com.welvaren.xutils.http.callback.RequestCallBack;
import com.welvaren.xutils.http.HttpCache;
import com.welvaren.xutils.http.client.HttpRequest.HttpMethod;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in for the bundled HTTP library (a repackaged xUtils, com.welvaren.xutils): a small
 * client over HttpURLConnection. Requests run on a background thread and their callbacks on the
 * main thread. This client keeps no response cache.
 */
public class HttpUtils {
	private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();
	private static final Handler MAIN = new Handler(Looper.getMainLooper());

	/** The response cache's switches; this client keeps no cache. */
	public static final HttpCache sHttpCache = new HttpCache();

	private final int timeout;

	public HttpUtils() {
		this(15000);
	}

	public HttpUtils(int timeoutMs) {
		this.timeout = timeoutMs;
	}

	/** Cache expiry of this client's requests; this client keeps no cache. */
	public void configCurrentHttpCacheExpiry(long expiryMs) {
	}

	/**
	 * xUtils's send returns a HttpHandler that can cancel the request; this stub returns nothing,
	 * so a queued request always runs to its end.
	 */
	public void send(final HttpMethod method, final String url, final RequestParams params,
			final RequestCallBack callback) {
		EXECUTOR.execute(new Runnable() {
			@Override
			public void run() {
				try {
					boolean get = method != HttpMethod.POST;
					RequestParams p = params == null ? new RequestParams() : params;
					HttpURLConnection conn = open(url, p.query(get));
					conn.setRequestMethod(get ? "GET" : "POST");
					if (!get) {
						p.writeBody(conn);
					}
					int status = conn.getResponseCode();
					InputStream in = status < 400 ? conn.getInputStream() : conn.getErrorStream();
					ByteArrayOutputStream body = new ByteArrayOutputStream();
					copy(in, body);
					String text = body.toString("UTF-8");
					if (status < 300) {
						deliver(callback, new ResponseInfo<String>(text), null, null);
					} else {
						deliver(callback, null, new HttpException("HTTP " + status), text);
					}
				} catch (IOException e) {
					deliver(callback, null, new HttpException(e.toString()), e.toString());
				}
			}
		});
	}

	/**
	 * Downloads url into the target file; the result is the File. With autoResume a partly
	 * downloaded file is continued; the file keeps the target's name (autoRename is not used).
	 */
	public void download(final String url, final String target, final boolean autoResume,
			boolean autoRename, final RequestCallBack callback) {
		// xUtils's download likewise returns a HttpHandler to stop it; this stub gives no way to
		// stop a download.
		EXECUTOR.execute(new Runnable() {
			@Override
			public void run() {
				try {
					File file = new File(target);
					file.getParentFile().mkdirs();
					long have = autoResume && file.exists() ? file.length() : 0;
					HttpURLConnection conn = open(url, "");
					if (have > 0) {
						conn.setRequestProperty("Range", "bytes=" + have + "-");
					}
					int status = conn.getResponseCode();
					if (status >= 300) {
						deliver(callback, null, new HttpException("HTTP " + status), "HTTP " + status);
						return;
					}
					OutputStream out = new FileOutputStream(file, status == HttpURLConnection.HTTP_PARTIAL);
					copy(conn.getInputStream(), out);
					deliver(callback, new ResponseInfo<File>(file), null, null);
				} catch (Exception e) {
					deliver(callback, null, new HttpException(e.toString()), e.toString());
				}
			}
		});
	}

	private HttpURLConnection open(String url, String query) throws IOException {
		if (query.length() > 0) {
			url += (url.indexOf('?') < 0 ? "?" : "&") + query;
		}
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		conn.setConnectTimeout(timeout);
		conn.setReadTimeout(timeout);
		return conn;
	}

	private static void copy(InputStream in, OutputStream out) throws IOException {
		byte[] buffer = new byte[4096];
		for (int n; in != null && (n = in.read(buffer)) > 0;) {
			out.write(buffer, 0, n);
		}
		if (in != null) {
			in.close();
		}
		out.close();
	}

	private static void deliver(final RequestCallBack callback, final ResponseInfo response,
			final HttpException error, final String msg) {
		MAIN.post(new Runnable() {
			@Override
			public void run() {
				if (response != null) {
					callback.onSuccess(response);
				} else {
					callback.onFailure(error, msg);
				}
			}
		});
	}
}
