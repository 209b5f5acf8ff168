package com.welvaren.xutils.http;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * Part of the stand-in for the bundled HTTP library (com.welvaren.xutils): the parameters of a
 * request. Parameters go in the query of a GET and in the body of a POST (multipart when a file
 * is among them); query-string parameters always go in the query.
 */
public class RequestParams {
	final List<String[]> params = new ArrayList<String[]>();
	final List<String[]> queryParams = new ArrayList<String[]>();
	final List<Object[]> files = new ArrayList<Object[]>();

	public void addBodyParameter(String name, String value) {
		params.add(new String[] { name, value });
	}

	public void addBodyParameter(String name, File file) {
		files.add(new Object[] { name, file });
	}

	public void addQueryStringParameter(String name, String value) {
		queryParams.add(new String[] { name, value });
	}

	/** The URL query: the query-string parameters, and for a GET the other parameters too. */
	public String query(boolean get) throws IOException {
		List<String[]> all = new ArrayList<String[]>(queryParams);
		if (get) {
			all.addAll(params);
		}
		return encode(all);
	}

	private static String encode(List<String[]> pairs) throws IOException {
		StringBuilder sb = new StringBuilder();
		for (String[] pair : pairs) {
			if (sb.length() > 0) {
				sb.append('&');
			}
			sb.append(URLEncoder.encode(pair[0], "UTF-8")).append('=')
					.append(URLEncoder.encode(pair[1] == null ? "" : pair[1], "UTF-8"));
		}
		return sb.toString();
	}

	/** Writes the POST body: a form, or multipart when a file was added. */
	public void writeBody(HttpURLConnection conn) throws IOException {
		conn.setDoOutput(true);
		if (files.isEmpty()) {
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			conn.getOutputStream().write(encode(params).getBytes("UTF-8"));
			conn.getOutputStream().close();
			return;
		}
		String boundary = "----xutils" + System.currentTimeMillis();
		conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
		DataOutputStream out = new DataOutputStream(conn.getOutputStream());
		for (String[] pair : params) {
			out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + pair[0] + "\"\r\n\r\n"
					+ (pair[1] == null ? "" : pair[1]) + "\r\n").getBytes("UTF-8"));
		}
		for (Object[] part : files) {
			File file = (File) part[1];
			out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + part[0] + "\"; filename=\""
					+ file.getName() + "\"\r\nContent-Type: application/octet-stream\r\n\r\n").getBytes("UTF-8"));
			InputStream in = new FileInputStream(file);
			byte[] buffer = new byte[4096];
			for (int n; (n = in.read(buffer)) > 0;) {
				out.write(buffer, 0, n);
			}
			in.close();
			out.write("\r\n".getBytes("UTF-8"));
		}
		out.write(("--" + boundary + "--\r\n").getBytes("UTF-8"));
		out.close();
	}
}
