/*
 * Builds and posts analytics records for social actions such as invites and shares. sendSocialLog
 * gathers device, app and user fields into a flat JSON object. It keeps only whitelisted keys as a
 * "common" block beside a one-element event array named by socialEvent. It then posts the result
 * as form fields with a time stamp and a hash flag. The string constants are the codes callers
 * pass for the tool, operation, click and result fields. JSON errors are printed and do not stop
 * the send, and the server reply is only logged.
 */
package com.welvaren.sdk.base.social;

import android.content.Context;

import com.welvaren.sdk.ApiConfig;
import com.welvaren.sdk.CommonUtil;
import com.welvaren.sdk.Logger;
import com.welvaren.sdk.WelvarenSDK;
import com.welvaren.sdk.base.data.DeviceInfo;
import com.welvaren.sdk.base.data.UserInfo;
import com.welvaren.sdk.base.login.LoginManager;
import com.welvaren.sdk.base.login.LoginRequestCallback;
import com.welvaren.sdk.base.login.RoleInfo;
import com.welvaren.sdk.base.util.StringUtil;

import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import com.welvaren.xutils.HttpUtils;
import com.welvaren.xutils.exception.HttpException;
import com.welvaren.xutils.http.RequestParams;
import com.welvaren.xutils.http.ResponseInfo;
import com.welvaren.xutils.http.client.HttpRequest.HttpMethod;

public class FBLog {

	/**
	 * Several constants share the value "1" (TYPE_FB, OPERATE_INVITE, CLICK, SUCCESS), so a code's
	 * meaning comes only from the parameter position it is passed in.
	 */
	public final static String TYPE_FB = "1";
	public final static String TYPE_GG = "2";
	public final static String TYPE_VK = "3";
	public final static String OPERATE_INVITE = "1";
	public final static String OPERATE_SHARE = "2";
	public final static String CLICK = "1";
	public final static String SUCCESS = "1";
	public final static String DEFAULT = "0";
	public final static String FAILURE = "2";

	private static FBLog mFBLog;

	public static FBLog getInstance() {
		if (mFBLog == null) {
			synchronized (FBLog .class ) {
				if (mFBLog == null) {
					mFBLog = new FBLog ();
				}
			}
		}
		return mFBLog;
	}

	/**
	 * Common fields are read first, then wrapped with the event fields, then signed and posted
	 * asynchronously; the call returns before the server replies.
	 */
	public void sendSocialLog(Context context , String socialEvent ,String socialTool, String socialType,
			String socialClick ,String socialSum,String socialResult)
	{
		JSONObject rawData = getCommonJson(context);

		String url = ApiConfig.socialLogUrl;

		JSONObject body = appendSaveLog(context , rawData ,socialEvent  , socialTool ,socialType ,socialClick ,
				 socialSum , socialResult );

		sendLog(context , body, url);

	}
	private static JSONObject getCommonJson(Context ctx) {
		// Seconds since the epoch, cast to int: 1700000000123 ms becomes "1700000000".
		String time = String
				.valueOf((int) (System.currentTimeMillis() / 1000));
		DeviceInfo deviceInfo = DeviceInfo.getInstance(ctx);
		// This is the SDK's own LoginManager, not Facebook's; with no current account, uid falls
		// back to "0".
		UserInfo userInfo = LoginManager .getInstance().getCurrentAccount();
		JSONObject json = new JSONObject();
		try {
			json.put("eventId", DEFAULT);
			json.put("ip", DEFAULT);
			json.put("did", deviceInfo.deviceId);
			json.put("appVersion", deviceInfo.appVersion);
			json.put("sdkVersion", WelvarenSDK.SDK_VERSION);
			json.put("channelId", deviceInfo.channelId);
			json.put("gameId", deviceInfo.gameId);
			json.put("os", "android");
			json.put("osVersion", deviceInfo.osVersion);
			json.put("device", deviceInfo.deviceModel);
			json.put("deviceType", "android");
			json.put("screen", deviceInfo.screenSize);
			json.put("mno", deviceInfo.mobileOperator);
			json.put("nm", deviceInfo.netMode);
			json.put("areaId", DEFAULT);
			json.put("android_id", deviceInfo.androidId);
			json.put("advertising_id", deviceInfo.advertisingId);
			// An empty server id is sent as "0" rather than left out.
			if (StringUtil.isEmpty(deviceInfo.serverId)) {
				json.put("serverId", DEFAULT);
			} else {
				json.put("serverId", deviceInfo.serverId);
			}
			if (userInfo == null) {
				json.put("uid", DEFAULT);
			} else {
				json.put("uid", userInfo.suid);
			}
			json.put("eventTime", time);
			json.put("roleName", RoleInfo.roleName);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}
	public static JSONObject appendSaveLog(Context ctx, JSONObject rawData ,String socialEvent ,String socialTool, String socialType,
			String socialClick ,String socialSum,String socialResult)
	{
		// Output shape: {"data": {socialEvent: [{social_tool, social_type, social_click,
		// social_sum, social_result}], "common": {...}}}.
		JSONObject result = new JSONObject();
		JSONObject data = new JSONObject();
		JSONObject common = new JSONObject();
		JSONArray eventArray = new JSONArray();
		// only these keys of the common data go into the "common" block
		String[] commonParams = { "client_secret" ,"client_id" ,"did" ,"device" ,"areaId" ,
				"redirect_uri" ,"eventId" ,"appVersion" , "sdkVersion" ,"channelId" ,
				"serverId" ,"os" ,"response_type" ,"osVersion" ,"mac" ,
				"mno" ,"nm" ,"eventTime" ,"screen"  ,
				"gameId" , "deviceType","device_id", "roleName" ,"android_id","advertising_id"};
		try {
			// Keys of rawData not in commonParams are dropped; with getCommonJson as input that
			// removes "ip" and "uid", while listed keys absent from rawData, such as client_id,
			// simply never appear.
			Iterator<String> keys = rawData.keys();
			while (keys.hasNext()) {
				String key = keys.next();
				String value = rawData.getString(key);
				for (int i = 0; i < commonParams.length; i++) {
					if (key.equals(commonParams[i])) {
						common.put(key, value);
					}
				}
			}


			JSONObject event = new JSONObject();
			// This inner catch means a failed event field still leaves a partial event in the
			// array.
			try {
				event.put("social_tool", socialTool);
				event.put("social_type", socialType);
				event.put("social_click", socialClick);
				event.put("social_sum", socialSum);
				event.put("social_result", socialResult);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			eventArray.put(event);

			data.put(socialEvent, eventArray);

			data.put("common", common);
			result.put("data", data);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return result;

	}

	private static void sendLog(Context ctx, JSONObject body , String url)
	{
		RequestParams params = getEventRequestParams(body);
		HttpUtils httpClient = new HttpUtils();
		httpClient.send(HttpMethod.POST , url, params,
				new LoginRequestCallback() {
					@Override
					public void onSuccess(ResponseInfo<String> responseEntity) {
						String result = responseEntity.result;

						try {
							JSONObject reply = new JSONObject(result);
							// Code "1" is success; anything else is only logged.
							if (!reply.isNull("code") && SUCCESS.equals(reply.getString("code")))
							{
								Logger.log("social_share", "success");
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
						// The raw reply is logged whether or not it parsed, so a non-JSON body
						// still shows up.
						Logger.log("social_share", responseEntity.result);
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						// Failure handling is left entirely to LoginRequestCallback.
						super.onFailure(error, msg);
					}

				});
	}

	private static RequestParams getEventRequestParams(JSONObject json) {
		// The time is taken again here, so it can differ from eventTime inside the data by a
		// second.
		String time = String
				.valueOf((int) (System.currentTimeMillis() / 1000));
		String params = json.toString();
		RequestParams rp = new RequestParams();
		rp.addBodyParameter("time", time);
		// flag is the lowercased hash of the JSON text, then time, then a fixed suffix; changing
		// data or time gives a different flag.
		String flag = CommonUtil.hash(new StringBuffer(params).append(time)
				.append("LOG_SIGN_KEY_PLACEHOLDER").toString())
				.toLowerCase();
		rp.addBodyParameter("flag", flag);
		rp.addBodyParameter("data", params);
		Logger.log("social_share", "{" + "\n" + params + " "+ "\n" + "time:"
				+ time + " " + "\n" + "flag:"
				+ CommonUtil.hash(new StringBuffer(params).append(time)
						.append("LOG_SIGN_KEY_PLACEHOLDER").toString() + "}")
				.toLowerCase());
		return rp;
	}
}
