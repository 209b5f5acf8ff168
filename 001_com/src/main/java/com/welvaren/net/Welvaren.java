package com.welvaren.net;

import android.content.Context;

import com.welvaren.sdk.base.b.DeviceInfo;

/**
 * The SDK's facade: the Unity bridge reaches every part of the SDK through it.
 */
public class Welvaren {
	/** The game's client id, given to init. */
	public static String clientId = "";

	private static Welvaren instance;
	private Context context;

	public static synchronized Welvaren getInstance() {
		if (instance == null) {
			instance = new Welvaren();
		}
		return instance;
	}

	public void setServerId(String serverId) {
		DeviceInfo.getInstance(context).serverId = serverId;
	}
}
