package com.welvaren.standin;

import com.facebook.FacebookStandIn;
import com.google.android.gms.auth.api.signin.GoogleSignInApi;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.vk.sdk.VKStandIn;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the SDK's own server (a game's server is not rebuilt here): a small HTTP server on
 * 127.0.0.1 (also the APM and HTTP-DNS endpoints) that keeps accounts, guests, tokens and every request it received in memory, and
 * answers the endpoints the SDK calls in the replies its callers read,
 * {"code": 0, "content": ...}. Passwords are checked; social tokens are checked with the
 * Facebook, Google and VK stand-ins that issued them.
 */
public class SdkServer implements HttpHandler {
	private static SdkServer running;

	/** One request as it arrived: path and parameters (query and body). */
	public static class Request {
		public final String path;
		public final Map<String, String> params;

		Request(String path, Map<String, String> params) {
			this.path = path;
			this.params = params;
		}
	}

	/** An account the server knows. */
	public static class Account {
		public String suid, username, password, token, autoStr, accountType = "", boundState = "";
		String deviceKey;
	}

	public final List<Request> requests = Collections.synchronizedList(new ArrayList<Request>());
	/** Uploaded images by id. */
	public final Map<String, byte[]> images = Collections.synchronizedMap(new LinkedHashMap<String, byte[]>());
	/** The notices plugin/notice answers, as {"id", "packageName", "icon", "title", "content", "jsonData"}. */
	public final List<JSONObject> notices = Collections.synchronizedList(new ArrayList<JSONObject>());
	public final Map<String, Account> accounts = Collections.synchronizedMap(new LinkedHashMap<String, Account>());
	private final HttpServer server;
	private int counter;

	private SdkServer() throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", this);
		server.start();
	}

	/**
	 * The server of this process, started on a free port at the first call; the welvaren.server
	 * setting then points the SDK at it.
	 */
	public static synchronized SdkServer start() {
		if (running == null) {
			try {
				running = new SdkServer();
			} catch (IOException e) {
				throw new IllegalStateException(e);
			}
			System.setProperty("welvaren.server", running.baseUrl());
			System.setProperty("welvaren.apm", running.baseUrl() + "apm/APM_APP_ID");
			System.setProperty("welvaren.httpdns", running.baseUrl() + "d?dn=");
		}
		return running;
	}

	public String baseUrl() {
		return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
	}

	/** The requests received on a path, oldest first. */
	public List<Request> received(String path) {
		List<Request> found = new ArrayList<Request>();
		synchronized (requests) {
			for (Request r : requests) {
				if (r.path.equals(path)) {
					found.add(r);
				}
			}
		}
		return found;
	}

	/** Adds an account that logs in with this password. */
	public synchronized Account addAccount(String username, String password) {
		Account a = newAccount(username);
		a.password = password;
		return a;
	}

	@Override
	public void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath().substring(1);
		Map<String, String> params = new LinkedHashMap<String, String>();
		Map<String, byte[]> files = new LinkedHashMap<String, byte[]>();
		parse(exchange.getRequestURI().getRawQuery(), params);
		byte[] body = readAll(exchange.getRequestBody());
		String type = exchange.getRequestHeaders().getFirst("Content-Type");
		if (type != null && type.startsWith("multipart/form-data")) {
			parseMultipart(body, type.substring(type.indexOf("boundary=") + 9), params, files);
		} else {
			parse(new String(body, "UTF-8"), params);
		}
		requests.add(new Request(path, params));
		byte[] image = path.equals("help/question/view_question_attachment") ? images.get(params.get("id")) : null;
		if (image != null) {
			exchange.getResponseHeaders().add("Content-Type", "image/png");
			exchange.sendResponseHeaders(200, image.length);
			exchange.getResponseBody().write(image);
			exchange.getResponseBody().close();
			return;
		}
		String reply;
		try {
			reply = answer(path, params, files);
			if (reply.startsWith("<html>")) {
				exchange.getResponseHeaders().add("Content-Type", "text/html; charset=utf-8");
			}
		} catch (Exception e) {
			reply = error(500, String.valueOf(e));
		}
		byte[] bytes = reply.getBytes("UTF-8");
		exchange.getResponseHeaders().putIfAbsent("Content-Type", java.util.Collections.singletonList("application/json; charset=utf-8"));
		exchange.sendResponseHeaders(200, bytes.length);
		OutputStream out = exchange.getResponseBody();
		out.write(bytes);
		out.close();
	}

	public synchronized String answer(String path, Map<String, String> p, Map<String, byte[]> files) throws Exception {
		String action = p.get("_a");
		if (path.equals("user/entry/login") || (path.isEmpty() && "login".equals(action))) {
			Account a = accounts.get(p.get("user_name"));
			if (a == null || a.password == null) {
				return error(1, "帳號不存在");
			}
			if (!a.password.equals(p.get("user_pwd"))) {
				return error(2, "帳號或密碼錯誤");
			}
			return login(a, false);
		}
		if (path.equals("user/entry/register") || (path.isEmpty() && "phoneReg".equals(action))) {
			String name = p.get("user_name");
			String pwd = p.get("user_pwd");
			if (name == null || name.length() == 0 || pwd == null || pwd.length() < 6) {
				return error(3, "帳號或密碼格式錯誤");
			}
			if (accounts.containsKey(name)) {
				return error(3, "帳號已存在");
			}
			return login(addAccount(name, pwd), true);
		}
		if (path.equals("service/user/auto_login")) {
			for (Account a : accounts.values()) {
				if (a.autoStr.equals(p.get("autoStr"))) {
					return login(a, false);
				}
			}
			return error(4, "自動登入已失效，請重新登入");
		}
		if (path.equals("user/entry/direct_login")) {
			String device = p.get("android_id") + "|" + p.get("did");
			for (Account a : accounts.values()) {
				if (device.equals(a.deviceKey) && "TMP".equals(a.accountType)) {
					return login(a, false);
				}
			}
			Account guest = newAccount("guest" + (counter + 1) + "@tmp");
			guest.accountType = "TMP";
			guest.deviceKey = device;
			return login(guest, true);
		}
		if (path.equals("user/fb/login_with_token")) {
			return socialLogin(FacebookStandIn.userOfToken(p.get("fb_access_token")), "@facebook", p);
		}
		if (path.equals("user/google/login_with_token")) {
			return socialLogin(GoogleSignInApi.accountOfToken(p.get("id_token")), "@google", p);
		}
		if (path.equals("user/vk/sdk_login")) {
			String uid = VKStandIn.userOfToken(p.get("access_token"));
			return socialLogin(uid != null && uid.equals(p.get("vk_uid")) ? uid : null, "@vk", p);
		}
		if (path.equals("user/entry/find_password")) {
			Account a = accounts.get(p.get("user_name"));
			if (a == null || !a.username.contains("@")) {
				return error(7, "該帳號未綁定郵箱");
			}
			return ok(a.username);
		}
		if (path.startsWith("apm/")) {
			return ok("");
		}
		if (path.equals("d")) {
			return "127.0.0.1";
		}
		if (path.equals("plugin/notice")) {
			return new JSONObject().put("notices", new org.json.JSONArray(notices)).toString();
		}
		if (path.equals("plugin/notice/arrive_log")) {
			return ok("");
		}
		if (path.startsWith("datalog/")) {
			return "1";
		}
		if (path.equals("sdk/log")) {
			return ok("");
		}
		if (path.equals("user/ucenter/do_remove_bind")) {
			Account a = byToken(p);
			if (a == null) {
				return error(8, "請重新登入");
			}
			a.boundState = "";
			return ok("");
		}
		if (path.equals("user/fb/map_to_plat_user")) {
			JSONObject result = new JSONObject();
			for (String fbId : p.get("fb_uid_list").split(";")) {
				Account a = accounts.get(fbId + "@facebook");
				result.put(fbId, new JSONObject().put("user_id", a == null ? "-1" : a.suid)
						.put("user_name", a == null ? "" : a.username).toString());
			}
			return new JSONObject().put("code", 0).put("result", result).toString();
		}
		if (path.equals("user/fb/record_business_token")) {
			return ok("");
		}
		if (path.equals("social/log")) {
			return new JSONObject().put("code", "1").toString();
		}
		if (path.equals("sdk/game/upload_img")) {
			byte[] file = files.get(p.get("file_key"));
			if (byToken(p) == null || file == null) {
				return error(8, "上傳失敗");
			}
			String id = "img" + ++counter;
			images.put(id, file);
			return new JSONObject().put("code", "1").put("content", new JSONObject().put("user_img_id", id)
					.put("url", baseUrl() + "help/question/view_question_attachment?&id=" + id).toString()).toString();
		}
		if (path.startsWith("pay/") || path.equals("pay") || path.startsWith("help/") || path.equals("assistant")) {
			return pay(path, p);
		}
		return error(404, "unknown path " + path);
	}

	/** USD to gold, and plat money to gold. */
	private static final double GOLD_PER_USD = 100, GOLD_PER_PLAT_MONEY = 1;

	/**
	 * The pay endpoints. No money ever arrives here: plat-money balances are 0, game cards are
	 * refused, and the pages of the other channels say the order is unpaid.
	 */
	private String pay(String path, Map<String, String> p) throws Exception {
		if (path.startsWith("pay/page/")) {
			return "<html><body>" + path.substring(9) + ": 未付款 (unpaid)</body></html>";
		}
		if (path.contains("get_pay_url") || path.equals("pay") || path.startsWith("help/") || path.equals("assistant")) {
			return "<html><body>" + path + "</body></html>";
		}
		Account a = byToken(p);
		if (a == null) {
			return error(8, "請重新登入");
		}
		if (path.equals("pay/util/config")) {
			JSONObject price = new JSONObject().put("price", "0.99");
			JSONObject payssion = new JSONObject().put("pm_list", new JSONObject().put("qiwi", "QIWI")
					.put("yamoney", "Yandex.Money").put("boleto", "Boleto")).put("product_list", new org.json.JSONArray().put(price));
			return ok(new JSONObject().put("plat_money", "0").put("min_plat_money", "50").put("in_app_product_name", "元寶")
					.put("recommend_product_list", new org.json.JSONArray().put(price))
					.put("pay_list", new JSONObject().put("payssion", payssion)));
		}
		if (path.equals("pay/util/amount_to_gold") || path.equals("pay/util/currency_exchange")) {
			String amount = p.get("amount_list");
			if (amount == null || !amount.matches("\\d+(\\.\\d+)?")) {
				return error(9, "請輸入正確的金額");
			}
			double rate = "PLAT_MONEY".equals(p.get("currency_code")) ? GOLD_PER_PLAT_MONEY : GOLD_PER_USD;
			return ok(new JSONObject().put(amount, String.valueOf((long) (Double.parseDouble(amount) * rate))));
		}
		if (path.equals("pay/mycard/billing_pay_amount/")) {
			return ok(new org.json.JSONArray().put(new JSONObject().put("product_id", "mc150").put("product_amount", "150"))
					.put(new JSONObject().put("product_id", "mc300").put("product_amount", "300")));
		}
		if (path.equals("pay/mycard/billing_pay_type/")) {
			return ok(new org.json.JSONArray().put(new JSONObject().put("payment_code", "COSTPOINT").put("payment_name", "MyCard會員扣點"))
					.put(new JSONObject().put("payment_code", "TELECOM").put("payment_name", "電信小額")));
		}
		String order = "ORD" + ++counter;
		if (path.equals("pay/mycard/ingame_get_order_id/")) {
			return ok(new JSONObject().put("trade_type", "1").put("order_id", order));
		}
		if (path.equals("pay/mycard/ingame_pay/")) {
			return new JSONObject().put("code", "-1").put("content", "卡號或密碼錯誤").toString();
		}
		if (path.equals("pay/platmoney/pay_to_game")) {
			return error(1, "豆點餘額不足");
		}
		if (path.equals("pay/center/pay") || path.equals("pay/gmol/pay")) {
			return new JSONObject().put("code", "0").put("result", baseUrl() + "pay/page/" + order).toString();
		}
		if (path.equals("pay/planet3/pay")) {
			return new JSONObject().put("code", "0").put("result", new JSONObject().put("sms_text", "PAY " + order)
					.put("phone_number", "7000")).toString();
		}
		if (path.equals("pay/google/order_log")) {
			return ok(order);
		}
		return error(404, "unknown path " + path);
	}

	/** A sign-in with a social account; with bind_tmp_user the guest account becomes that account. */
	private String socialLogin(String socialId, String suffix, Map<String, String> p) throws Exception {
		if (socialId == null) {
			return error(5, "授權已失效，請重新登入");
		}
		String name = socialId + suffix;
		Account known = accounts.get(name);
		if (!"yes".equals(p.get("bind_tmp_user"))) {
			return known != null ? login(known, false) : login(newAccount(name), true);
		}
		Account guest = byToken(p);
		if (guest == null || !"TMP".equals(guest.accountType) || !guest.username.equals(p.get("tmp_user_name"))) {
			return error(8, "請重新登入");
		}
		if (known != null) {
			return error(6, "該帳號已綁定其他遊戲帳號");
		}
		accounts.remove(guest.username);
		guest.username = name;
		guest.accountType = "";
		guest.boundState = "bound";
		accounts.put(name, guest);
		return login(guest, false);
	}

	private Account newAccount(String username) {
		Account a = new Account();
		a.suid = String.valueOf(100000 + ++counter);
		a.username = username;
		a.autoStr = "";
		accounts.put(username, a);
		return a;
	}

	Account byToken(Map<String, String> p) {
		for (Account a : accounts.values()) {
			if (a.token != null && a.token.equals(p.get("oauth_token"))) {
				return a;
			}
		}
		return null;
	}

	/** A fresh token and auto-login string, and the account as the login reply's content. */
	private String login(Account a, boolean created) throws Exception {
		a.token = "tok" + ++counter;
		a.autoStr = "auto" + counter;
		String time = String.valueOf(System.currentTimeMillis() / 1000);
		JSONObject user = new JSONObject().put("suid", a.suid).put("username", a.username)
				.put("oauth_token", a.token).put("timestamp", time).put("suidSignStr", "sign" + a.suid + time)
				.put("signStr", "sign" + a.token).put("targetServerId", "").put("autoStr", a.autoStr)
				.put("accountType", a.accountType).put("boundState", a.boundState)
				.put("isNewGameUser", created ? "1" : "0").put("tempFlag", created && "TMP".equals(a.accountType) ? "1" : "0");
		return ok(user);
	}

	static String ok(Object content) throws Exception {
		return new JSONObject().put("code", 0).put("content", content).toString();
	}

	static String error(int code, String message) {
		try {
			return new JSONObject().put("code", code).put("content", message).put("result", message).toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	private static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		for (int n; (n = in.read(buffer)) > 0;) {
			out.write(buffer, 0, n);
		}
		return out.toByteArray();
	}

	private static void parse(String query, Map<String, String> into) throws IOException {
		if (query == null || query.length() == 0) {
			return;
		}
		for (String pair : query.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				into.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
			}
		}
	}

	/** Multipart fields by name; a file field's value is "file:<name>:<size in bytes>" and its bytes go to files. */
	private static void parseMultipart(byte[] body, String boundary, Map<String, String> into, Map<String, byte[]> files)
			throws IOException {
		String text = new String(body, "ISO-8859-1");
		for (String part : text.split("--" + boundary)) {
			int headerEnd = part.indexOf("\r\n\r\n");
			if (headerEnd < 0) {
				continue;
			}
			String headers = part.substring(0, headerEnd);
			String value = part.substring(headerEnd + 4, part.length() - 2);
			int nameAt = headers.indexOf("name=\"") + 6;
			String name = headers.substring(nameAt, headers.indexOf('"', nameAt));
			int fileAt = headers.indexOf("filename=\"");
			if (fileAt >= 0) {
				String file = headers.substring(fileAt + 10, headers.indexOf('"', fileAt + 10));
				into.put(name, "file:" + file + ":" + value.length());
				files.put(name, value.getBytes("ISO-8859-1"));
			} else {
				into.put(name, new String(value.getBytes("ISO-8859-1"), "UTF-8"));
			}
		}
	}
}
