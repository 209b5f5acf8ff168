package com.welvaren.datalog;

import com.welvaren.net.DebugUtil;
import com.welvaren.net.WelvarenException;
import com.welvaren.net.WelvarenParameters;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A data-log event: the device's data, with what the event adds, signed and sent to its URL.
 */
abstract class EventTask implements Runnable {
	final WelvarenDataLog log;
	final WelvarenParameters params;
	final String url;

	EventTask(WelvarenDataLog log, WelvarenParameters params, String url) {
		this.log = log;
		this.params = params;
		this.url = url;
	}

	/** What this event adds to the data. */
	void putEventData(JSONObject data) throws JSONException {
	}

	@Override
	public void run() {
		// Seconds since the epoch. The same value is signed into the flag and sent as "time".
		String time = String.valueOf(System.currentTimeMillis() / 1000);
		try {
			JSONObject data = new JSONObject();
			data.put("eventId", "0");
			data.put("ip", "0");
			data.put("did", log.getDeviceId());
			data.put("appVersion", log.getAppVersion());
			data.put("sdkVersion", log.sdkVersion);
			data.put("channelId", log.channelId);
			data.put("gameId", log.gameId);
			data.put("areaId", "0");
			data.put("os", "android");
			data.put("osVersion", android.os.Build.VERSION.RELEASE == null ? "" : android.os.Build.VERSION.RELEASE);
			data.put("device", android.os.Build.MODEL == null ? "" : android.os.Build.MODEL);
			data.put("deviceType", "android");
			data.put("screen", log.getScreenSize());
			data.put("mno", log.getMno());
			data.put("nm", log.getNetType());
			// This is the session start from startSession, not the time of this event.
			data.put("eventTime", String.valueOf(log.startTime));
			data.put("android_id", log.android_id);
			data.put("advertising_id", WelvarenDataLog.advertising_id);
			// Added last, so a subclass key replaces a common key of the same name.
			putEventData(data);
			String dataStr = data.toString();
			params.add("time", time);
			// Lowercase hash of the exact data string, then time, then the key. Any change to
			// dataStr after this no longer matches the flag.
			params.add("flag", NetUtil.md5(dataStr + time + "YOUR_SIGN_KEY").toLowerCase());
			params.add("data", dataStr);
			log.addUnionParameters(params);
			DebugUtil.debug(log.tag, url + " data: " + dataStr);
			// The response is ignored. Failures below are only printed and never retried.
			NetUtil.request(WelvarenDataLog.context, url, "GET", params, null);
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (WelvarenException e) {
			e.printStackTrace();
		}
	}
}
