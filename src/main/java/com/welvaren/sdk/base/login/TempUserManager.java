/*
 * Logs the user in as a guest. start() hands the constructor's listener to loginListener and runs
 * checkDeviceThenLogin. When the device serial equals a fixed string, checkDeviceThenLogin asks
 * for phone-state permission and reads the device id before logging in; any other serial logs in
 * at once. loginAsGuest sends the device parameters to the direct-login endpoint. It reports
 * through OnTempUserLoginListener: the parsed "content" object for code 0, otherwise a message
 * with a code. cancel() only clears the LoginRecorder.
 */
package com.welvaren.sdk.base.login;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.welvaren.net.SsjjHaiWaiListener;
import com.welvaren.net.SsjjHaiWaiParams;
import com.welvaren.sdk.ApiConfig;
import com.welvaren.sdk.WelvarenSDK;
import com.welvaren.sdk.StringResources;
import com.welvaren.sdk.base.data.DeviceInfo;
import com.welvaren.sdk.base.util.StringUtil;
import com.welvaren.xutils.HttpUtils;
import com.welvaren.xutils.exception.HttpException;
import com.welvaren.xutils.http.RequestParams;
import com.welvaren.xutils.http.ResponseInfo;
import com.welvaren.xutils.http.client.HttpRequest.HttpMethod;

import org.json.JSONException;
import org.json.JSONObject;

final class TempUserManager {

	public static interface OnTempUserLoginListener {
		public void onLoginSuccess(JSONObject json);

		public void onLoginFail(String message, int code);
	}
	
	public static interface OnGetSykeyListener {
		public void onSuccess(String sykey);
		
		public void onFail();
	}

	final Context context;
	/**
	 * Static, so it is shared by every instance and keeps the last id read. It stays null until a
	 * read succeeds.
	 */
	static String deviceId = null;
	
	private final LoginRecorder store;
	TempUserManager.OnTempUserLoginListener loginListener = null;
	/**
	 * Holds the constructor's listener until start() publishes it. Before start(), loginListener
	 * is null and every outcome goes unreported.
	 */
	private TempUserManager.OnTempUserLoginListener pendingListener = null;

	/**
	 * Also used as the debug log tag by SykeyRequestCallback.
	 */
	static String tag = "temp";
	
	DeviceInfo deviceInfo ;

	TempUserManager(Context context, TempUserManager.OnTempUserLoginListener listener) {
		this.context = context;
		this.pendingListener = listener;
		deviceInfo = DeviceInfo.getInstance(context);
		store = new LoginRecorder(context);
	}
	
	private void checkDeviceThenLogin () {
		WelvarenSDK.TempLogin = true;
		deviceInfo = DeviceInfo.getInstance(context);
		// Only this exact serial triggers the permission request. Any other value goes straight to
		// loginAsGuest.
		if ("0000000000000".equals(deviceInfo.deviceSerial)) {
			WelvarenSDK.getInstance().checkPermissions(context, "android.permission.READ_PHONE_STATE", 
					StringResources.get("遊客試玩功能需要確保該設備是可識別的設備，如需使用該功能，請授予電話權限"),
					new SsjjHaiWaiListener() {
						
						@Override
						public void onCallback(int code, String message, SsjjHaiWaiParams params) {
							// On code 0 the id is copied into both deviceId and deviceSerial of
							// DeviceInfo. If getDeviceId throws, the exception is swallowed and
							// both fields get the previous static value, which is null on first
							// use.
							if (code == 0) {
								TelephonyManager tm = null;
								try {
									tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
									deviceId = tm.getDeviceId();
								} catch (Exception e) {
								}
								deviceInfo.deviceId = deviceId;
								deviceInfo.deviceSerial = deviceId;
								loginAsGuest();
								WelvarenSDK.TempLogin = false;
							} else {
								// Any other code reports failure only while the OPEN_SETTING flag
								// in that preferences file is false. When it is true, no callback
								// is made.
								if (!(context.getSharedPreferences("android.permission.READ_PHONE_STATE", 0).getBoolean("OPEN_SETTING", false))) {
									if (loginListener != null) {
										loginListener.onLoginFail(StringResources.get("游客登录失败"), -1);
									}
								}
								WelvarenSDK.TempLogin = false;
							}
						}
					});
		} else {
			loginAsGuest();
		}
	}

	/**
	 * Shows a loading dialog, fills the request with DeviceInfo parameters and sends a GET. The
	 * callback below maps the reply to listener calls.
	 */
	final void loginAsGuest() {
		String dialogMessage = StringResources.get("遊客登入...");
		LoginManager.getInstance().showLoading(dialogMessage);
		String url = ApiConfig.baseUrl + "user/entry/direct_login";
		RequestParams param = new RequestParams();
		deviceInfo.fillRequestParams(param);
		HttpUtils http = new HttpUtils();
		// An expiry of 1 ms keeps a repeated guest login GET from being answered out of the HTTP
		// cache.
		http.configCurrentHttpCacheExpiry(1L);
		http.send(HttpMethod.GET, url, param, new LoginRequestCallback() {

			@Override
			public void onFailure(HttpException error, String msg) {
				super.onFailure(error, msg);
				log("temp", error, msg);
				if (!hasCancel()) {
					if (loginListener != null) {
						loginListener.onLoginFail(StringResources.get("網絡錯誤"), -1);
					}
				}
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				super.onSuccess(responseInfo);
				log("temp", responseInfo);
				if (!hasCancel()) {
					String result = responseInfo.result;
					String errorString = StringResources.get("遊客登入失敗");
					if (StringUtil.isEmpty(result)) {
						errorString = StringResources.get("獲取數據錯誤，請檢查網絡！\n");
						if (loginListener != null) {
							loginListener.onLoginFail(errorString, -1);
						}
					} else if (StringUtil.isNotEmpty(result)) {
						try {
							JSONObject jsonObject = new JSONObject(result);
							// A reply without "code" reports the generic guest-login failure
							// message with code -1.
							if (jsonObject.has("code")) {
								int code = jsonObject.getInt("code");
								switch (code) {
									case 0: {
										// "content" is itself a JSON string. If it does not parse,
										// the catch below reports the generic failure instead of
										// success.
										JSONObject userinfo = new JSONObject(jsonObject.getString("content"));
										if (loginListener != null) {
											loginListener.onLoginSuccess(userinfo);
										}
										break;
									}
			
									// For -1, the server's "content" text becomes the failure
									// message.
									case -1:
										errorString = jsonObject.getString("content");
										if (loginListener != null) {
											loginListener.onLoginFail(errorString, -1);
										}
										break;

									// 以下状态码不回调
									case 102:
									case 103:
									case 105:
									case 106:
										break;
			
									// Any other code passes the server's text and its own code.
									// For example, code 101 gives onLoginFail(content, 101).
									default:
										errorString = jsonObject.getString("content");
										if (loginListener != null) {
											loginListener.onLoginFail(errorString, code);
										}
										break;
								}
							} else if (loginListener != null) {
								loginListener.onLoginFail(errorString, -1);
							}
						} catch (JSONException e) {
							// Malformed JSON, or a missing "content" or "code", ends here and
							// reports the generic message with -1.
							e.printStackTrace();
							if (StringUtil.isEmpty(result))
								Log.w("", result + "");
							if (loginListener != null) {
								loginListener.onLoginFail(errorString, -1);
							}
						}
					} else if (loginListener != null) {
						loginListener.onLoginFail(errorString, -1);
					}
				}
			}

		});
	}

	/**
	 * Must be called for the listener to receive anything. Each call sends a new request.
	 */
	protected void start() {
		loginListener = pendingListener;
		checkDeviceThenLogin();
	}

	/**
	 * Only the stored login record is cleared. Nothing here stops a request already sent.
	 */
	protected void cancel() {
		store.clear();
	}

}
